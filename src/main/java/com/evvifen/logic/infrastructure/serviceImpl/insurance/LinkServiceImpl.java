/*
 * Builds public URLs from the tws.domain setting, read from the Spring Environment on each call,
 * so asset links take the form domain/v1/files/assets/uuid and document links
 * domain/v1/files/docs/uuid.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.infrastructure.service.insurance.LinkService;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class LinkServiceImpl implements LinkService {

    private final Environment env;

    @Override
    public String pathDomain() {
        // If the property is unset, getProperty returns null, and string concatenation turns that
        // into a leading null in every link.
        return env.getProperty("tws.domain");
    }

    @Override
    public String pathCallbackBiometria() {
        return env.getProperty("tws.callback.biometria-firma");
    }

    @Override
    public String linkFilesAssets(final String uuid) {
        return pathDomain() + "/v1/files/assets/" + uuid;
    }

    @Override
    public String linkFilesDocs(String uuid) {
        return pathDomain() + "/v1/files/docs/" + uuid;
    }
}

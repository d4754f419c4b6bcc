/*
 * Declares builders of string paths and links, two fixed and two per filename.
 */
package com.evvifen.logic.infrastructure.service.insurance;

public interface LinkService {
    String pathDomain();

    String pathCallbackBiometria();

    String linkFilesAssets(String filename);

    String linkFilesDocs(String filename);
}

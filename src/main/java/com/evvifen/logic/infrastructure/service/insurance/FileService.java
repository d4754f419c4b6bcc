/*
 * Declares saving files from an entity or a DTO, fetching them by string id as an entity or as
 * bytes, and updating one from a DTO.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.FileDTO;
import com.evvifen.logic.entity.insurance.TFile;

import java.util.Optional;

import org.springframework.http.ResponseEntity;

public interface FileService {
    TFile save(TFile tFile);
    TFile saveFile(FileDTO fileDTO);
    Optional<TFile> getFileById(String id);
    ResponseEntity<byte[]> getByteFileById(String id);
    ResponseEntity<?> updateFileById(FileDTO fileDTO);
}

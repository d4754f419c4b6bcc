/*
 * Serves stored files as raw bytes and updates file records under v1/files. Asset lookups and
 * updates go to FileService, and document lookups go to FileDocumentService. Responses come back
 * from the services as built.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.dto.FileDTO;
import com.evvifen.logic.infrastructure.service.insurance.FileDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.FileService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("v1/files")

public class DocumentFileController {

  private static final Logger log = LoggerFactory.getLogger(DocumentFileController.class);
  @Autowired
  private FileService fileService;

  @Autowired
  private FileDocumentService fileDocumentService;

  /**
   * The {fileId:.+} pattern lets the id contain dots, so a value such as report.pdf arrives whole
   * instead of having its extension cut off by Spring's path matching.
   */
  @GetMapping(value = "assets/{fileId:.+}")
  public ResponseEntity<byte[]> getFileById(@PathVariable String fileId) {
    log.info("getFileById: " + fileId);
    return fileService.getByteFileById(fileId);
  }

  @GetMapping(value = "docs/{fileId:.+}")
  public ResponseEntity<byte[]> getDocumentFileById(@PathVariable String fileId) {
    return fileDocumentService.getByteFileById(fileId);
  }

  @PostMapping("update-file")
  public ResponseEntity<?> updateFileById(@RequestBody FileDTO fileDTO){
    return fileService.updateFileById(fileDTO);
  }

}

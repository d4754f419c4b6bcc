/*
 * Stores general uploaded files under random UUID string ids and serves them back. saveFile
 * decodes base64 content and maps the content type through FileUtil before saving. getByteFileById
 * returns the stored bytes with a mapped type. updateFileById replaces only the bytes of an
 * existing record.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.dto.FileDTO;
import com.evvifen.logic.entity.insurance.TFile;
import com.evvifen.logic.infrastructure.service.insurance.FileService;
import com.evvifen.logic.repository.insurance.FileDAO;
import com.evvifen.utils.FileUtil;

import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class FileServiceImpl implements FileService {
    @Autowired
    private FileDAO fileDao;

    @Override
    public Optional<TFile> getFileById(String fileId){
        return fileDao.findById(fileId);
    }

    @Override
    public TFile save(TFile file){
        return fileDao.save(file);
    }

    @Override
    public TFile saveFile(FileDTO dto){
        String uuid = UUID.randomUUID().toString();
        byte[] dataByte = FileUtil.base64ToByte(dto.getBase64());
        // The stored type is FileUtil's mapping of the DTO's type, not the raw value, and
        // getByteFileById maps it again when serving the file.
        String contentType = FileUtil.determineFileType(dto.getContentType());

        TFile fileSaved = new TFile();
        fileSaved.setId(uuid);
        fileSaved.setFile(dataByte);
        fileSaved.setFileName(dto.getFileName());
        fileSaved.setContentType(contentType);
        fileSaved.setFilePublic(dto.isFilePublic());

        return fileDao.save(fileSaved);
    }

    @Override
    public ResponseEntity<byte[]> getByteFileById(String fileId){
        Optional<TFile> documentFile = getFileById(fileId);
        if (documentFile.isPresent()) {
            HttpHeaders headers = new HttpHeaders();
            String fileType = FileUtil.determineFileType(documentFile.get().getContentType());

            // A stored type that FileUtil cannot map yields 415 instead of the file.
            if (fileType == null) {
                return new ResponseEntity<>(HttpStatus.UNSUPPORTED_MEDIA_TYPE); // 415 Unsupported Media Type
            }

            headers.setContentType(MediaType.parseMediaType(fileType));
            return new ResponseEntity<>(documentFile.get().getFile(), headers, HttpStatus.OK);
        }

        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }

    @Override
    public ResponseEntity<?> updateFileById(FileDTO fileDTO) {
        HttpHeaders headers = new HttpHeaders();
        // The DTO's uuid picks the record to update, and an unknown uuid gives 404.
        Optional<TFile> fileFind = getFileById(fileDTO.getUuid());

        if (!fileFind.isPresent()) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }
        // Only the bytes change. The name, content type and public flag stay as they were stored.
        fileFind.get().setFile(FileUtil.base64ToByte(fileDTO.getBase64()));
        TFile fileNew = save(fileFind.get());
        // The response body is the saved record's id string.
        return new ResponseEntity<>(fileNew.getId(), headers, HttpStatus.OK);
    }
}

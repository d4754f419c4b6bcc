/*
 * Reads TCallbackFirma rows through their data path, listing document codes and names for a
 * callback code, or fetching one archivo by document code.
 */
package com.evvifen.logic.repository.biometria;

import com.evvifen.logic.entity.firma.TCallbackFirma;
import com.evvifen.reports.data.DocumentsDTO;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CallbackFirmaDAO extends JpaRepository<TCallbackFirma, Long> {


    /**
     * The aliases must match the DocumentsDTO properties. Rows whose archivo is null are skipped,
     * and the results follow data.id order.
     */
    @Query("SELECT tc.data.codigo_documento as documentCode, tc.data.nombre as documentName FROM TCallbackFirma tc " +
            "WHERE tc.codigo = :code AND (tc.data.archivo IS NOT NULL) " +
            "order by tc.data.id")
    List<DocumentsDTO> getDocumentsByCode(String code);



    /**
     * The String return expects at most one match, and none gives null.
     */
    @Query("SELECT tc.data.archivo FROM TCallbackFirma tc " +
            "WHERE tc.data.codigo_documento = :code AND (tc.data.archivo IS NOT NULL)")
    String getDocumentByDocumentCode(String code);

}

/*
 * Turns a stored document transaction into the request that SignDocumentServiceImpl sends for
 * biometric signing. signDocumentTransaction follows the ids from the document transaction to its
 * financial account and then to the insured person. biometricDocumentRequest makes one
 * DocumentRequest per transaction detail. Each one carries the uppercased document type, the file
 * as Base64, and a page and signature box taken from the stamp value stored under "sign_A1_1". It
 * then copies the person's identity and contact fields and adds the callback path, fixed literals
 * and the notify type.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TDocumentTransaction;
import com.evvifen.logic.entity.insurance.TInsuredPerson;
import com.evvifen.logic.infrastructure.service.insurance.DocumentInsuranceService;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.FileDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.FinancialAccountService;
import com.evvifen.logic.infrastructure.service.insurance.InsuredPersonService;
import com.evvifen.logic.infrastructure.service.insurance.LinkService;
import com.evvifen.logic.infrastructure.service.insurance.SignDocumentTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.StampDocumentService;
import com.evvifen.logic.request.BiometricDocumentRequest;
import com.evvifen.logic.request.DocumentRequest;
import com.evvifen.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

@Service
public class SignDocumentTransactionServiceImpl implements SignDocumentTransactionService {

    private final DocumentTransactionService documentTransactionService;
    private final FinancialAccountService financialAccountService;
    private final InsuredPersonService insuredPersonService;
    private final FileDocumentService fileDocumentService;
    private final DocumentInsuranceService documentInsuranceService;
    private final StampDocumentService stampDocumentService;
    private final LinkService linkService;

    @Override
    public BiometricDocumentRequest signDocumentTransaction(Long documentTransactionId) {
        // The lookups must run in this order because each one needs an id read from the previous
        // result.
        var documentTransactionFind = documentTransactionService.documentTransactionFindById(documentTransactionId);
        var financialAccountFind =
                financialAccountService.findById(documentTransactionFind.getFinancialAccountId());
        // Calling get() on an empty Optional throws NoSuchElementException, so a missing account
        // or person aborts the request instead of producing partial data.
        var insuredPersonFind =
                insuredPersonService.findById(financialAccountFind.get().getInsuredPersonId());
        return biometricDocumentRequest(documentTransactionFind, insuredPersonFind.get());
    }

    public BiometricDocumentRequest biometricDocumentRequest(
            TDocumentTransaction documentTransactionFind,
            TInsuredPerson insuredPerson) {
        var callbackSignDocument = linkService.pathCallbackBiometria();
        List<DocumentRequest> listDocumentRequests = new ArrayList<>();
        // The DocumentRequest list keeps the same order as the transaction's detail list.
        documentTransactionFind.getDocumentTransactionDetail().forEach(data -> {
            var documentInsurance = documentInsuranceService.findById(data.getDocumentInsuranceId());
            var fileDocument = fileDocumentService.getFileById(data.getFileDocumentId());
            var documentRequest = new DocumentRequest();
            // The same coordinate string is parsed twice, once for the box and once for the page.
            var coordFind =
                    stampDocumentService.findValueStringByDocumentInsuranceId(documentInsurance.get().getId(), "sign_A1_1");
            var coordSign = getCoordSign(coordFind);
            var page = getCoordPage(coordFind);
            documentRequest.setNombre(documentInsurance.get().getTypeDocument().toUpperCase());
            documentRequest.setTipo("SIMPLE");
            // The stored file bytes travel as Base64 text inside the JSON document list.
            documentRequest.setArchivoBase64(FileUtil.convertToBase64String(fileDocument.get().getFile()));
            documentRequest.setCoordenada(coordSign);
            documentRequest.setPagina(page);
            listDocumentRequests.add(documentRequest);
        });
        var request = new BiometricDocumentRequest();
        request.setCodigoCliente("2");
        request.setIdentificacion(insuredPerson.getIdentification());
        // Objects.toString turns a null middle name into an empty string, and trim then removes
        // the trailing space. For example, "Ana" with a null middle name gives "Ana" rather than
        // "Ana null".
        request.setNombres((insuredPerson.getFirstName() + " " + Objects.toString(insuredPerson.getMiddleName(), "")).trim());
        request.setApellidoPaterno(insuredPerson.getLastName());
        request.setApellidoMaterno(insuredPerson.getSecondLastName());
        request.setEmail(insuredPerson.getEmail());
        request.setCelular(insuredPerson.getPhone());
        request.setDomicilio(insuredPerson.getAddress());
        request.setCiudad(insuredPerson.getCity());
        request.setDocumentos(listDocumentRequests);
        request.setCallback(callbackSignDocument);
        request.setMotivo("SEGURO TEST");
        // The channel is the enum constant's name, so renaming a constant changes the value that
        // is sent.
        request.setCanal(documentTransactionFind.getNotifyType().name());
        request.setOrigen("SEGURO");
        return request;
    }

    /**
     * Needs at least three numbers, or get(2) throws IndexOutOfBoundsException. For example,
     * "2&100&200;" parses to [2, 100, 200], giving x = 70 and y = 170, and returns
     * "70,170,365,60".
     */
    public String getCoordSign(String coordFind) {
        List<Integer> listData = parseStringToList(coordFind);
        int coordX = listData.get(1) - 30;
        int coordY = listData.get(2) - 30;
        return coordX + "," + coordY + ",365,60";
    }

    /**
     * The page is the first number, so "2&100&200;" gives "2".
     */
    public String getCoordPage(String coordFind) {
        List<Integer> listData = parseStringToList(coordFind);
        return listData.get(0).toString();
    }

    /**
     * Removes at most one trailing semicolon, then splits on "&". Every piece goes through
     * Integer.parseInt, so a blank piece, a space or a second semicolon throws
     * NumberFormatException.
     */
    public List<Integer> parseStringToList(String input) {
        List<Integer> numbers = new ArrayList<>();
        if (input.endsWith(";")) {
            input = input.substring(0, input.length() - 1);
        }
        String[] values = input.split("&"); // Dividir por "&"
        for (String value : values) {
            numbers.add(Integer.parseInt(value)); // Convertir a entero y agregar
        }
        return numbers;
    }

    public SignDocumentTransactionServiceImpl(
            final DocumentTransactionService documentTransactionService,
            final FinancialAccountService financialAccountService,
            final InsuredPersonService insuredPersonService,
            final FileDocumentService fileDocumentService,
            final DocumentInsuranceService documentInsuranceService,
            final StampDocumentService stampDocumentService,
            final LinkService linkService) {
        this.documentTransactionService = documentTransactionService;
        this.financialAccountService = financialAccountService;
        this.insuredPersonService = insuredPersonService;
        this.fileDocumentService = fileDocumentService;
        this.documentInsuranceService = documentInsuranceService;
        this.stampDocumentService = stampDocumentService;
        this.linkService = linkService;
    }

}

/*
 * Builds and sends the signed-documents email to one insured person through EmailApiClient. The
 * document status picks the body: SIGNED_INSURANCE uses the insurance-company text and, when an
 * invoice is given, attaches a generated PDF invoice. Every other status uses the user-signed
 * text. Any exception is logged and turns into a false result.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.client.EmailApiClient;
import com.evvifen.logic.dto.InvoiceFakeDTO;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;
import com.evvifen.logic.entity.insurance.TInsuredPerson;
import com.evvifen.logic.infrastructure.service.insurance.EmailCustomService;
import com.evvifen.logic.model.FileEmail;
import com.evvifen.logic.request.EmailRequest;
import com.evvifen.utils.EmailUtil;
import com.evvifen.utils.PdfBillUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class EmailCustomServiceImpl implements EmailCustomService {

    private static final Logger log = LoggerFactory.getLogger(EmailCustomServiceImpl.class);

    /**
     * Sent as codigoEmail on every request and read from the property.server.email_code_email
     * setting.
     */
    @Value("${property.server.email_code_email}")
    private String adminEmailCodeEmail;

    @Autowired
    private EmailApiClient emailApiClient;

    @Override
    public boolean sendEmailUser(TInsuredPerson person, List<FileEmail> listFileEmail, TDocumentTransaction.DocumentStatus documentStatus, InvoiceFakeDTO invoice){
        String contentEmail = "";
        try{
            // A person with a null full name fails at toUpperCase, which the catch turns into
            // false.
            String fullName = person.getFullName();
            List<String> listEmail = new ArrayList<>();
            listEmail.add(person.getEmail());

            // The invoice attachment is appended to the caller's own list, so the caller sees it
            // afterwards and must pass a modifiable list.
            if(TDocumentTransaction.DocumentStatus.SIGNED_INSURANCE == documentStatus){
                contentEmail = EmailUtil.getInsuranceCompanySignedEmailContent(fullName.toUpperCase());
                if(invoice != null){
                    String invoiceBase64 = PdfBillUtil.generateInvoiceEcuadorStyle(person, invoice);
                    FileEmail fileEmailInvoice = new FileEmail();
                    fileEmailInvoice.setFileName("Factura.pdf");
                    fileEmailInvoice.setFileBase64(invoiceBase64);
                    listFileEmail.add(fileEmailInvoice);
                }
            }else{
                contentEmail = EmailUtil.getUserSignedEmailContent(fullName.toUpperCase());
            }
            String subject = "Documentos Firmados";
            EmailRequest emailRequest = new EmailRequest();
            emailRequest.setDestinatarios(listEmail);
            emailRequest.setContentisHtml(true);
            emailRequest.setAsunto(subject);
            emailRequest.setContenido(contentEmail);
            emailRequest.setArchivos(listFileEmail);
            emailRequest.setCodigoEmail(adminEmailCodeEmail);
            // The method's result is whatever the client reports for the send.
            return emailApiClient.sendEmail(emailRequest);

        }catch(Exception e){
            log.info("Error send email"+ e);
            System.out.println(e);
            return false;
        }
    }
}

/*
 * Notifies the insured person when a document transaction changes status, and for WhatsApp
 * transactions also calls the Botpress webhook. notifyDocumentStatus first resolves the insured
 * person for the transaction. It then gathers the transaction's stored files as base64 email
 * attachments, using the detail and file-document services. Email goes out only for the two signed
 * statuses and only with at least one attachment. The Botpress step does not depend on the email
 * step and runs whenever the transaction's notify type is WHATSAPP.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.client.BotpressApiClient;
import com.evvifen.logic.dto.InvoiceFakeDTO;
import com.evvifen.logic.dto.NotificationBotpressDTO;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;
import com.evvifen.logic.entity.insurance.TDocumentTransaction.DocumentStatus;
import com.evvifen.logic.entity.insurance.TDocumentTransactionDetail;
import com.evvifen.logic.entity.insurance.TFileDocument;
import com.evvifen.logic.entity.insurance.TInsuredPerson;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionDetailService;
import com.evvifen.logic.infrastructure.service.insurance.EmailCustomService;
import com.evvifen.logic.infrastructure.service.insurance.FileDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.InsuredPersonService;
import com.evvifen.logic.infrastructure.service.insurance.NotifySignService;
import com.evvifen.logic.model.FileEmail;
import com.evvifen.utils.FileUtil;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
@Slf4j
public class NotifySignServiceImpl implements NotifySignService {

    private final BotpressApiClient botpressApiClient;
    private final EmailCustomService emailCustomService;
    private final DocumentTransactionDetailService documentTransactionDetailService;
    private final FileDocumentService fileDocumentService;
    private final InsuredPersonService insuredPersonService;

    @Override
    public boolean notifyDocumentStatus(TDocumentTransaction documentTransaction,
                                        TDocumentTransaction.DocumentStatus documentStatus,
                                        InvoiceFakeDTO invoice) {

        // The person lookup comes first, so a transaction with no insured person throws before any
        // file is read or any message is sent.
        TInsuredPerson insuredPerson = insuredPersonService.findByTransactionId(documentTransaction.getId())
                .orElseThrow(() -> new RuntimeException("No se encontró la persona asegurada con ID Transaction:" + documentTransaction.getId()));
        List<FileEmail> listFileEmail = getFileListEmail(documentTransaction.getId());

        // Example: with two attachments and SIGNED_USER an email is sent. With two attachments and
        // any other status, or with SIGNED_INSURANCE and no attachments, only the warning is
        // logged.
        if (listFileEmail.size() > 0 &&
                (DocumentStatus.SIGNED_INSURANCE == documentStatus
                        || DocumentStatus.SIGNED_USER == documentStatus )){
            notifyEmailSend(insuredPerson, listFileEmail, documentStatus, invoice);
        } else {
            log.warn("No fue posible notificar a Email.");
        }

        if (documentTransaction.getNotifyType() == TDocumentTransaction.NotifyType.WHATSAPP) {
            notifyBotpressSend(documentTransaction, documentStatus);
        }

        // Returns true whenever no exception is raised; the boolean results of the email and
        // Botpress helpers are not read here.
        return true;
    }

    private boolean notifyEmailSend(TInsuredPerson person, List<FileEmail> listFileEmail,
                                    DocumentStatus documentStatus, InvoiceFakeDTO invoice) {
        return emailCustomService.sendEmailUser(person, listFileEmail, documentStatus, invoice);
    }

    private boolean notifyBotpressSend(TDocumentTransaction documentTransaction, TDocumentTransaction.DocumentStatus documentStatus){

        NotificationBotpressDTO notificationBotpressTemp = notificationBotpress(documentTransaction, documentStatus);
        final var respApi = botpressApiClient.sendWebhookMessage(notificationBotpressTemp);

        // An empty response from the client counts as a failed delivery: it is logged and reported
        // as false to notifyDocumentStatus, which does not read it.
        if (respApi.isEmpty()) {
            log.warn("Botpress could not be notified.");
            return false;
        }

        return true;
    }

    private List<FileEmail> getFileListEmail( Long idDocumentTransaction){

        List<TDocumentTransactionDetail> listDetailTransaction = documentTransactionDetailService.findByDocumentTransactionId(idDocumentTransaction);

        return listDetailTransaction.stream().map(detail -> {

            // Details whose file id has no stored file are logged, mapped to null and removed by
            // the nonNull filter. The attachment list can therefore be shorter than the detail
            // list, or empty.
            Optional<TFileDocument> fileOpt = fileDocumentService.getFileById(detail.getFileDocumentId());

            if (fileOpt.isPresent()) {

                TFileDocument file = fileOpt.get();
                FileEmail dataFileEmail = new FileEmail();

                // The attachment name is the detail's document name in lower case plus .pdf; for
                // example, Certificado becomes certificado.pdf.
                dataFileEmail.setFileName(detail.getDocumentName().toLowerCase() + ".pdf");
                dataFileEmail.setFileBase64(FileUtil.convertToBase64String(file.getFile()));
                return dataFileEmail;
            } else {
                log.warn("No se encontró el archivo con ID: {}", detail.getFileDocumentId());
                return null;
            }
        }).filter(Objects::nonNull).collect(Collectors.toList());

    }

    private NotificationBotpressDTO notificationBotpress(TDocumentTransaction transactionFind, DocumentStatus documentStatus){
        // The message text and the BROKERS notify type are fixed; only the conversation id,
        // transaction id, uuid and status vary per call.
        NotificationBotpressDTO notifyTemp = new NotificationBotpressDTO();
        notifyTemp.setConversationId(transactionFind.getConversationId());
        notifyTemp.setIdDocumentTransaction(transactionFind.getId());
        notifyTemp.setUuid(transactionFind.getUuid());
        notifyTemp.setMessage("Notify Broker");
        notifyTemp.setTypeNotify("BROKERS");
        notifyTemp.setDocumentStatus(documentStatus);
        return notifyTemp;
    }

}

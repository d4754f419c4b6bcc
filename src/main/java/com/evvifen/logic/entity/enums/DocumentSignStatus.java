package com.evvifen.logic.entity.enums;

/**
 * Signing state of one document of a transaction, stored by name in
 * t_document_transaction_detail.document_sign_status.
 */
public enum DocumentSignStatus {
	STAMPED, SIGNED_USER, SIGNED_SURE
}

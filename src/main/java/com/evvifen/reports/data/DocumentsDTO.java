/*
 * Interface exposing only a document's name and code through two getters.
 */
package com.evvifen.reports.data;

public interface DocumentsDTO { 
	String getDocumentName();
	String getDocumentCode();
}

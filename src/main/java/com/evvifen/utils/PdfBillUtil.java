/*
 * Builds a one-page A4 invoice PDF in memory with iText and returns its bytes.
 * generateInvoiceEcuadorStyle first turns the insured person into a ClientDTO dated now, then
 * hands the bytes to FileUtil.convertToBase64String. generateInvoiceStyle adds four blocks in
 * order: a two-column header (logo and issuer box on the left, invoice data and a Code 128 barcode
 * on the right), the client section, a one-row items table, then additional information and
 * totals. Identifiers come from the class constants and amounts from InvoiceFakeDTO getters. Any
 * exception while building the document is rethrown as a RuntimeException.
 */
package com.evvifen.utils;

import com.evvifen.logic.dto.ClientDTO;
import com.evvifen.logic.dto.InvoiceFakeDTO;
import com.evvifen.logic.entity.insurance.TInsuredPerson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

public class PdfBillUtil {

  /**
   * Issuer lines are printed verbatim in the box under the logo, and no parameter changes them.
   */
  private static final String COMPANY_LEGAL_NAME = "Compañía Demo S.A.";
  private static final String COMPANY_ADDRESS = "Dir Matriz: Av. Ejemplo 123 y Calle Demo, Ciudad Ejemplo 000000, Ecuador";
  private static final String COMPANY_SPECIAL_CONTRIBUTOR = "Contribuyente Especial N°: No Aplica";
  private static final String COMPANY_ACCOUNTING = "OBLIGADO A LLEVAR CONTABILIDAD: SI";
  private static final String INVOICE_NUMBER = "001-011-07105606";
  /**
   * Shown in the invoice box wrapped by formatNumber and, through the ACCESS_KEY alias, encoded in
   * the barcode and printed in full beneath it, so all three always carry the same characters.
   */
  private static final String AUTHORIZATION_NUMBER = "01202001077784491031001107102100718625733";
  private static final String ENVIRONMENT = "PRUEBAS";
  private static final String EMISSION_TYPE = "NORMAL";
  private static final String ACCESS_KEY = AUTHORIZATION_NUMBER;

  /**
   * The emission date here and the header's authorization time come from two separate
   * getCurrentFormattedDate calls. A null insuredPerson throws before the try block, so that
   * exception is not wrapped.
   */
  public static String generateInvoiceEcuadorStyle(TInsuredPerson insuredPerson, InvoiceFakeDTO invoiceFakeDTO) {
    ClientDTO clientDTO = new ClientDTO(insuredPerson.getFullName(), insuredPerson.getIdentification(), getCurrentFormattedDate());
    return FileUtil.convertToBase64String(generateInvoiceStyle(clientDTO, invoiceFakeDTO));
  }

  public static byte[] generateInvoiceStyle(ClientDTO clientDTO, InvoiceFakeDTO invoiceFakeDTO) {
    // document.close() must run before toByteArray because it writes the end of the PDF into the
    // stream; bytes read earlier would form an incomplete file.
    try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
      // Configurar documento con márgenes
      Document document = new Document(PageSize.A4, 25, 25, 15, 15);
      // The writer must be bound before open(). Its direct content later serves only to build the
      // barcode image.
      PdfWriter writer = PdfWriter.getInstance(document, baos);
      document.open();

      // Fuentes
      Font titleFont = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
      Font headerFont = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
      Font normalFont = new Font(Font.FontFamily.HELVETICA, 10);
      Font boldSmallFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
      Font smallFont = new Font(Font.FontFamily.HELVETICA, 8);

      // Cargar imagen desde base64
      String base64Image = ImageUtil.imageCompany();
      // Malformed Base64 makes decode throw IllegalArgumentException, which the catch below wraps.
      byte[] imageBytes = Base64.getDecoder().decode(base64Image);
      Image logo = Image.getInstance(imageBytes);
      // The aspect ratio is kept, so a 300 by 150 point image becomes 90 by 45 points.
      logo.scaleToFit(90, 90);
      logo.setAlignment(Image.ALIGN_CENTER);

      // Tabla principal con dos columnas
      PdfPTable mainTable = new PdfPTable(2);
      mainTable.setWidthPercentage(100);
      mainTable.setSpacingAfter(15);
      mainTable.setWidths(new float[] { 1.5f, 1.5f });

      // Celda izquierda
      PdfPTable leftColumn = new PdfPTable(1);

      // Logo de la empresa antes de la información de la empresa
      PdfPCell logoCell = new PdfPCell(logo);
      logoCell.setBorder(Rectangle.NO_BORDER);
      logoCell.setHorizontalAlignment(Element.ALIGN_CENTER);
      logoCell.setPaddingBottom(10);
      leftColumn.addCell(logoCell);
      PdfPTable companyTable = new PdfPTable(1);
      companyTable.addCell(createCell(COMPANY_LEGAL_NAME, titleFont));
      companyTable.addCell(createCell(COMPANY_ADDRESS, normalFont));
      companyTable.addCell(createCell(COMPANY_SPECIAL_CONTRIBUTOR, normalFont));
      companyTable.addCell(createCell(COMPANY_ACCOUNTING, normalFont));

      // One light-grey box with 8 points of padding surrounds all four issuer lines, and the inner
      // cells keep their own createCell borders.
      PdfPCell companyCell = new PdfPCell(companyTable);
      companyCell.setBorder(Rectangle.BOX);
      companyCell.setBorderColor(new BaseColor(200, 200, 200));
      companyCell.setPadding(8);
      leftColumn.addCell(companyCell);

      PdfPCell leftContainer = new PdfPCell(leftColumn);
      leftContainer.setBorder(Rectangle.NO_BORDER);
      mainTable.addCell(leftContainer);

      // 1. Parte superior: Tabla de Factura
      PdfPTable rightColumn = new PdfPTable(1);

      // Información de la factura
      PdfPTable invoiceTable = new PdfPTable(1);
      invoiceTable.addCell(createCell("No.: " + INVOICE_NUMBER, headerFont));
      invoiceTable.addCell(createCell("NÚMERO DE AUTORIZACIÓN", normalFont));
      // Split after the 22nd character so the string fits the half-page column.
      invoiceTable.addCell(createCell(formatNumber(AUTHORIZATION_NUMBER), smallFont));
      invoiceTable.addCell(createCell("FECHA Y HORA DE AUTORIZACIÓN: " + getCurrentFormattedDate(), normalFont));
      invoiceTable.addCell(createCell("AMBIENTE: " + ENVIRONMENT, normalFont));
      invoiceTable.addCell(createCell("EMISIÓN: " + EMISSION_TYPE, normalFont));

      PdfPCell invoiceCell = new PdfPCell(invoiceTable);
      invoiceCell.setBorder(Rectangle.BOX);
      invoiceCell.setBorderColor(new BaseColor(200, 200, 200));
      invoiceCell.setPadding(8);
      rightColumn.addCell(invoiceCell);

      // 2. Parte inferior: Código de Barras
      PdfContentByte cb = writer.getDirectContent();

      // Crear el código de barras
      Barcode128 barcode = new Barcode128();
      barcode.setCode(ACCESS_KEY);
      barcode.setCodeType(Barcode.CODE128);
      barcode.setBarHeight(50f);
      barcode.setX(1f); // Ancho de las barras
      // A null font drops the built-in human-readable text, so the number comes only from the
      // separate Courier cell below.
      barcode.setFont(null); // Sin texto por defecto, lo añadiremos manualmente

      // Crear la imagen del código de barras
      Image barcodeImage = barcode.createImageWithBarcode(cb, BaseColor.BLACK, BaseColor.BLACK);
      barcodeImage.setAlignment(Image.ALIGN_CENTER);

      // Crear una tabla para centrar correctamente el código de barras y el número
      PdfPTable barcodeTable = new PdfPTable(1);
      barcodeTable.setWidthPercentage(100);

      // Añadir el código de barras a la tabla
      PdfPCell barcodeCell = new PdfPCell(barcodeImage);
      barcodeCell.setBorder(Rectangle.NO_BORDER);
      barcodeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
      barcodeCell.setPaddingBottom(4); // Reducir el espacio entre barras y números
      barcodeTable.addCell(barcodeCell);

      // Añadir el texto del número de autorización
      Font numberFont = new Font(Font.FontFamily.COURIER, 10, Font.NORMAL, BaseColor.DARK_GRAY);
      PdfPCell numberCell = new PdfPCell(new Phrase(ACCESS_KEY, numberFont));
      numberCell.setBorder(Rectangle.NO_BORDER);
      numberCell.setHorizontalAlignment(Element.ALIGN_CENTER);
      numberCell.setPaddingTop(0); // Eliminar espacio superior para acercar al código
      barcodeTable.addCell(numberCell);

      PdfPCell barcodeContainer = new PdfPCell(barcodeTable);
      barcodeContainer.setBorder(Rectangle.NO_BORDER);
      rightColumn.addCell(barcodeContainer);

      PdfPCell rightContainer = new PdfPCell(rightColumn);
      rightContainer.setBorder(Rectangle.NO_BORDER);
      mainTable.addCell(rightContainer);

      // Blocks appear on the page in the order they are added: header, client section, items, then
      // info and totals.
      document.add(mainTable);

      // Información del cliente
      document.add(createClientSection(boldSmallFont, normalFont, clientDTO));
      document.add(Chunk.NEWLINE);

      // Tabla de items
      document.add(createItemsTable(boldSmallFont, normalFont, invoiceFakeDTO));
      document.add(Chunk.NEWLINE);

      // Información adicional y total en dos columnas
      document.add(createInfoAndTotalsSection(boldSmallFont, normalFont, invoiceFakeDTO));

      document.close();
      return baos.toByteArray();
    } catch (Exception e) {
      // Checked iText and IO exceptions become unchecked, and the original is kept as the cause.
      throw new RuntimeException("Error al generar el PDF de la factura", e);
    }
  }

  /**
   * Cells hold label and value pairs; weights 1.5 and 2.5 out of 8 give each label 18.75% and each
   * value 31.25% of the width. The two empty cells complete the second row of four, because iText
   * does not render an unfinished last row.
   */
  private static PdfPTable createClientSection(Font boldFont, Font normalFont, ClientDTO clientDTO)
      throws DocumentException {
    PdfPTable clientTable = new PdfPTable(4);
    clientTable.setWidthPercentage(100);
    clientTable.setWidths(new float[] { 1.5f, 2.5f, 1.5f, 2.5f });
    clientTable.setSpacingAfter(10);

    clientTable.addCell(createCell("Razón Social / Nombres y Apellidos:", boldFont));
    clientTable.addCell(createCell(clientDTO.getFullName(), normalFont));
    clientTable.addCell(createCell("Identificación:", boldFont));
    clientTable.addCell(createCell(clientDTO.getIdentification(), normalFont));
    clientTable.addCell(createCell("Fecha de Emisión:", boldFont));
    clientTable.addCell(createCell(clientDTO.getEmissionDate(), normalFont));
    clientTable.addCell(createCell("", normalFont));
    clientTable.addCell(createCell("", normalFont));

    return clientTable;
  }

  /**
   * Shared body-cell style with 5 points of padding and a light-grey border on all sides; the font
   * sets weight and size.
   */
  private static PdfPCell createCell(String content, Font font) {
    PdfPCell cell = new PdfPCell(new Phrase(content, font));
    cell.setPadding(5);
    cell.setBorderColor(new BaseColor(200, 200, 200));
    return cell;
  }

  /**
   * Creates a new white, bold, 10-point font on each call and sets centred text over an orange-red
   * (255, 99, 71) background.
   */
  private static PdfPCell createHeaderCell(String content) {
    Font headerFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, BaseColor.WHITE);
    PdfPCell cell = new PdfPCell(new Phrase(content, headerFont));
    cell.setBackgroundColor(new BaseColor(255, 99, 71));
    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    cell.setPadding(5);
    return cell;
  }

  /**
   * Only one break is inserted. A 26-character ABCDEFGHIJKLMNOPQRSTUVWXYZ becomes
   * ABCDEFGHIJKLMNOPQRSTUV, a line break, then WXYZ. Inputs of 22 characters or fewer come back
   * unchanged, and a null input throws.
   */
  private static String formatNumber(String number) {
    if (number.length() > 22) {
      return number.substring(0, 22) + "\n" + number.substring(22);
    }
    return number;
  }

  /**
   * The width weights sum to 11.1, so the description column gets 3.5/11.1, about 31.5%. One item
   * row follows the header row.
   */
  private static PdfPTable createItemsTable(Font headerFont, Font normalFont,
      InvoiceFakeDTO invoice) throws DocumentException {
    PdfPTable itemsTable = new PdfPTable(6);
    itemsTable.setWidthPercentage(100);
    itemsTable.setWidths(new float[]{1.2f, 2.2f, 3.5f, 1.2f, 1.5f, 1.5f});
    itemsTable.setSpacingAfter(10);

    String[] headers = { "Cod. Principal", "Cod. Auxiliar", "Descripción", "Cant.", "P. Unitario", "Total" };
    for (String header : headers) {
      itemsTable.addCell(createHeaderCell(header));
    }

    // Datos de ejemplo
    itemsTable.addCell(createCell("001", normalFont));
    itemsTable.addCell(createCell("", normalFont));
    itemsTable.addCell(createCell(invoice.getTitle(), normalFont));
    itemsTable.addCell(createCell("1", normalFont));
    itemsTable.addCell(createCell(invoice.getUnitValue() + "", normalFont));
    itemsTable.addCell(createCell(invoice.getUnitValue() + "", normalFont));

    return itemsTable;
  }

  private static PdfPTable createInfoAndTotalsSection(Font boldFont, Font normalFont,
      InvoiceFakeDTO invoice) throws DocumentException {
    // Weights of 1.6 to 1.4 give about 53.3% of the width to additional information and 46.7% to
    // totals.
    PdfPTable infoTotalTable = new PdfPTable(2);
    infoTotalTable.setWidthPercentage(100);
    infoTotalTable.setWidths(new float[] { 1.6f, 1.4f }); // Mayor espacio para información adicional
    infoTotalTable.setSpacingBefore(10);

    // Información adicional con padding
    PdfPTable infoTable = new PdfPTable(1);
    // Every line in this block is fixed text; nothing comes from the invoice DTO.
    infoTable.addCell(createCell("Información Adicional", boldFont));
    infoTable.addCell(createCell("Ciudad: CUENCA", normalFont));
    infoTable.addCell(createCell("Dirección:Av. Ejemplo y Calle Demo", normalFont));
    infoTable.addCell(createCell("Teléfono: +5939999999", normalFont));
    infoTable.addCell(createCell("Email: test@empresa.example", normalFont));
    infoTable.addCell(createCell("Forma de Pago: TRANSFERENCIA BANCARIA", normalFont));

    PdfPCell infoCell = new PdfPCell(infoTable);
    infoCell.setBorder(Rectangle.BOX);
    infoCell.setBorderColor(new BaseColor(150, 150, 150));
    infoCell.setPadding(5);
    infoTotalTable.addCell(infoCell);

    // Totales
    PdfPTable totalsTable = new PdfPTable(2);
    totalsTable.setWidths(new float[] { 3, 1 }); // Mayor espacio para etiquetas
    totalsTable.setWidthPercentage(100);

    totalsTable.addCell(createCell("SUBTOTAL 15%", normalFont));
    totalsTable.addCell(createCell(invoice.getUnitValue() + "", normalFont));

    totalsTable.addCell(createCell("SUBTOTAL 0%", normalFont));
    totalsTable.addCell(createCell("0.00", normalFont));

    totalsTable.addCell(createCell("SUBTOTAL SIN IMPUESTOS", normalFont));
    totalsTable.addCell(createCell(invoice.getUnitValue() + "", normalFont));

    totalsTable.addCell(createCell("IVA 15%", normalFont));
    totalsTable.addCell(createCell(invoice.getTaxValue() + "", normalFont));

    totalsTable.addCell(createCell("PROPINA", normalFont));
    totalsTable.addCell(createCell("0.00", normalFont));

    // Bold text over a grey (220, 220, 220) background sets the TOTAL row apart.
    PdfPCell totalLabelCell = createCell("TOTAL", boldFont);
    totalLabelCell.setBackgroundColor(new BaseColor(220, 220, 220));
    totalsTable.addCell(totalLabelCell);

    PdfPCell totalValueCell = createCell(invoice.getTotalValue() + "", boldFont);
    totalValueCell.setBackgroundColor(new BaseColor(220, 220, 220));
    totalsTable.addCell(totalValueCell);

    PdfPCell totalsCell = new PdfPCell(totalsTable);
    totalsCell.setBorder(Rectangle.BOX);
    totalsCell.setBorderColor(new BaseColor(150, 150, 150));
    totalsCell.setPadding(5);
    infoTotalTable.addCell(totalsCell);

    return infoTotalTable;
  }

  /**
   * Formats the current local time in the system default zone as day/month/four-digit year and
   * 24-hour hours:minutes, with no seconds.
   */
  public static String getCurrentFormattedDate() {
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    LocalDateTime now = LocalDateTime.now();
    return now.format(formatter);
  }

}

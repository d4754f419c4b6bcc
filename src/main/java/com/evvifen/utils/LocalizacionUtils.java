/*
 * Turns textual stamp coordinates and a page selector into a LocalizacionModel, checked against
 * the document's page count.
 */
package com.evvifen.utils;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.model.LocalizacionModel;

import org.springframework.http.HttpStatus;

public class LocalizacionUtils {

    protected float defaultX = 0;
    protected float defaultY = 0;

    protected int page = 1;

    public static LocalizacionModel getCoordenadas(String coordenadaX, String coordenadaY, String pagina, int totalPageNumber) throws CustomException, Exception {

        // A default built from totalPageNumber, 0 and 10 is returned only when all three inputs
        // are null; if just some are null, parsing throws.
        if (coordenadaX == null && coordenadaY == null && pagina == null) {
            return new LocalizacionModel(totalPageNumber, 0, 10);
        }

        LocalizacionModel localizacionModel = new LocalizacionModel();

        float x = Float.parseFloat(coordenadaX);
        float y = Float.parseFloat(coordenadaY);

        localizacionModel.setX( x );
        localizacionModel.setY( y );
        // "LAST", in any letter case, picks the final page, so with 5 pages "last" gives 5 and "6"
        // is rejected below. Non-numeric text throws NumberFormatException.
        localizacionModel.setPage( (pagina.equalsIgnoreCase("LAST")) ? totalPageNumber : Integer.parseInt(pagina) );

        if (localizacionModel.getPage() > totalPageNumber) {
            throw new CustomException("La página indicada no existe", HttpStatus.BAD_REQUEST);
        }

        return localizacionModel;
    }

}

/*
 * Serves the paged route-of-process listing. It picks the unfiltered or the channel-filtered query
 * on ViewInformationProcessDAO, then maps each returned view row to a ViewInformacionProcessDTO
 * that carries only the table columns. The DTOs are repackaged into a page that keeps the query's
 * paging data. The channel shown on each row is taken from codigo_interno_tws as the fourth
 * semicolon field, matching the DAO's count query.
 */
package com.evvifen.reports.service.impl;

import com.evvifen.reports.data.ViewInformacionProcessDTO;
import com.evvifen.reports.repository.ViewInformationProcessDAO;
import com.evvifen.reports.service.DataReportTws;
import com.evvifen.reports.views.ViewInformationProcess;
import com.evvifen.utils.ApiResponse;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@AllArgsConstructor
@Data
@Service
public class DataReportTwsImpl implements DataReportTws {

    private final static Logger log = LoggerFactory.getLogger(DataReportTwsImpl.class);

    private final ViewInformationProcessDAO viewInformationProcessDAO;


    @Override
    public ResponseEntity<ApiResponse<?>> getRouteOfProcessByDate(LocalDateTime start, LocalDateTime end, int page, int size, String channel) {
        // Page is zero-based; PageRequest.of throws IllegalArgumentException for a negative page
        // or a size below 1.
        PageRequest pageable = PageRequest.of(page, size);
        Page<ViewInformationProcess> listSolicitudes;
        System.out.println("canal: " + channel);
        if(channel == null || channel.equalsIgnoreCase("todo") || channel.equalsIgnoreCase("undefined") || channel.equalsIgnoreCase("")) {
            listSolicitudes = viewInformationProcessDAO.getRouteOfProcessByDate(start, end, pageable);
        } else {
            // Wrapping in semicolons makes the LIKE match a whole field: 'WEB' becomes ';WEB;',
            // which matches 'a;b;c;WEB;e' but not 'a;b;c;WEBX;e'.
            channel = ";" + channel + ";";
            listSolicitudes = viewInformationProcessDAO.getRouteOfProcessByDateAndLike(start, end, channel, pageable);
        }
        /*
        Preparar los datos que se van a mostrar en la data tabla.
        Debera de ser tipo ViewInformacionProcessDTO para que sea solo lo
        necesario
         */
        List<ViewInformacionProcessDTO> listProcessDTO =
                processViewExtractDataDto(listSolicitudes.getContent());

        // Reusing the query's pageable and total count keeps page numbers and totals correct even
        // though the content list was replaced.
        PageImpl<ViewInformacionProcessDTO> newContent = new PageImpl<>(listProcessDTO, listSolicitudes.getPageable(), listSolicitudes.getTotalElements());

        ApiResponse<PageImpl<ViewInformacionProcessDTO>> apiResponse = ApiResponse.ok(newContent, !newContent.isEmpty());
        return ResponseEntity.ok(apiResponse);
    }

    private List<ViewInformacionProcessDTO> processViewExtractDataDto(List<ViewInformationProcess> process) {
        ArrayList<ViewInformacionProcessDTO> newList = new ArrayList<>();
        for (var pro : process) {
            var processDTO = new ViewInformacionProcessDTO(pro.getBiometricCode(),
                    pro.getBiometricDate(),
                    pro.getSignDate(),
                    pro.getEstateSign(),
                    extractChannel(pro.getCodigoInternoTws()));
            newList.add(processDTO);
        }
        return newList;
    }

    /**
     * split drops trailing empty fields, so 'a;b;c;' gives three parts and index 3 throws, which
     * the catch turns into an empty string; 'a;b;c;WEB' gives 'WEB'.
     */
    private String extractChannel(String value) {
        if(value == null) return "";
        try {
            String[] splittedValue = value.split(";");
            return splittedValue[3];
        } catch (Exception e) {
            return "";
        }
    }


}

package com.evvifen.logic.dto;

import com.evvifen.logic.entity.insurance.TPlanType;

import java.util.List;

import lombok.Data;

/**
 * Insurance product as listed, with its plans, its premiums and the banner link.
 */
@Data
public class InclusiveInsuranceDTO {
    private Long id;
    private String title;
    private String subTitle;
    private String codeInsurance;
    private String subject;
    private String informationAdditional;
    private String codeDocumentInsurance;
    private String urlImage;
    private Boolean status;
    private List<TPlanType> planTypes;
    private List<PrimaTypeDTO> primaTypes;

    /**
     * A premium with the description of its frequency.
     */
    @Data
    public static class PrimaTypeDTO {
        private Long id;
        private Long primaFrequency;
        private Double value;
        private String description;
    }
}

package com.evvifen.logic.entity.insurance;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;

/**
 * Represents an inclusive insurance entity, mapped to the
 * "t_inclusive_insurance" table in the database.
 * 
 * <p>
 * This entity contains information about different types of inclusive insurance
 * plans, including details about the plan such as title, subject, and additional
 * information.
 * </p>
 *
 * <p>
 * The entity also contains references to other important entities like
 * {@link TPlanType} and {@link TPrimaType}, which define additional details
 * about the plan type and prima type.
 * </p>
 *
 * @see Entity
 * @see Table
 * @see OneToMany
 */
@Entity
@Table(name = "t_inclusive_insurance")
public class TInclusiveInsurance {

    // Primary key of the insurance record, automatically generated
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    // Title of the insurance plan
    private String title;

    // Subtitle of the insurance plan
    @Column(name = "sub_title")
    private String subTitle;

    // Code of the insurance plan
    @Column(name = "code_insurance")
    private String codeInsurance;

    // Main subject of the insurance plan
    private String subject;

    // Additional details about the insurance plan
    @Column(name = "information_additional")
    private String informationAdditional;

    // Unemployment active flag of the plan
    @Column(name = "unemployment_active")
    private Boolean unemploymentActive;

    // Code of the associated document insurance
    @Column(name = "code_document_insurance")
    private String codeDocumentInsurance;

    // Identifier for the associated insurance company
    @Column(name = "insurance_company_id")
    private Long insuranceCompanyId;

    // Identifier for the associated financial institution
    @Column(name = "financial_institution_id")
    private Long financialInstitutionId;

    // Status of the insurance plan 
    @Column(name = "status")
    private Boolean status;

    // One-to-many relationship with plan types
    @OneToMany(mappedBy = "inclusiveInsurance", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JsonManagedReference
    @JsonIgnore
    private List<TPlanType> planTypes;

    // One-to-many relationship with prima types
    @OneToMany(mappedBy = "inclusiveInsurance", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JsonManagedReference
    @JsonIgnore
    private List<TPrimaType> primaTypes;
    
    /**
     * A plain id, whereas TDocumentInsurance maps its branch column as an association.
     */
    @Column(name = "branch_id")
    private Long branchId;
    
    /**
     * String id with no JPA relation, so no file row is loaded with the plan.
     */
    @Column(name = "banner_file_id")
	private String bannerFileId;

    // Getters and setters
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCodeInsurance() {
        return codeInsurance;
    }

    public void setCodeInsurance(String codeInsurance) {
        this.codeInsurance = codeInsurance;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getInformationAdditional() {
        return informationAdditional;
    }

    public void setInformationAdditional(String informationAdditional) {
        this.informationAdditional = informationAdditional;
    }

    /**
     * May be null when the column is null; unboxing without a check throws.
     */
    public Boolean getUnemploymentActive() {
        return unemploymentActive;
    }

    public void setUnemploymentActive(Boolean unemploymentActive) {
        this.unemploymentActive = unemploymentActive;
    }

    public String getCodeDocumentInsurance() {
        return codeDocumentInsurance;
    }

    public void setCodeDocumentInsurance(String codeDocumentInsurance) {
        this.codeDocumentInsurance = codeDocumentInsurance;
    }

    public Long getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public void setInsuranceCompanyId(Long insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public Long getFinancialInstitutionId() {
        return financialInstitutionId;
    }

    public void setFinancialInstitutionId(Long financialInstitutionId) {
        this.financialInstitutionId = financialInstitutionId;
    }

    /**
     * Boolean wrapper; null is possible and distinct from false.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<TPlanType> getPlanTypes() {
        return planTypes;
    }

    /**
     * TPlanType.inclusiveInsurance owns the link (mappedBy), so each element must point back to
     * this plan or its foreign key is not written. Cascade ALL persists and removes the elements
     * with this plan.
     */
    public void setPlanTypes(List<TPlanType> planTypes) {
        this.planTypes = planTypes;
    }

    public List<TPrimaType> getPrimaTypes() {
        return primaTypes;
    }

    /**
     * Each TPrimaType must reference this plan for the link to be stored; cascade ALL saves and
     * deletes the elements along with the plan.
     */
    public void setPrimaTypes(List<TPrimaType> primaTypes) {
        this.primaTypes = primaTypes;
    }

	public Long getBranchId() {
		return branchId;
	}

	public void setBranchId(Long branchId) {
		this.branchId = branchId;
	}


	public String getBannerFileId() {
		return bannerFileId;
	}

	public void setBannerFileId(String bannerFileId) {
		this.bannerFileId = bannerFileId;
	}
    
}

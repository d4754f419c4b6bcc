/*
 * Turns one insured person's data into a list of StampData pairs, each holding a fill text and the
 * value that mapStamp gives for a named form field. stampDocument first derives option field keys
 * from the insurance subtitle and the payment frequency. It then picks a fixed table of fill-text
 * and field-key rows by document type and title, and resolves each key through mapStamp in table
 * order. The private date helpers supply the current day, month, year and Spanish month name for
 * those rows. The class holds no state, so each call depends only on its arguments and the system
 * clock.
 */
package com.evvifen.utils;

import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TBranch;
import com.evvifen.logic.entity.insurance.TDocumentInsurance;
import com.evvifen.logic.entity.insurance.TFinancialInstitution;
import com.evvifen.logic.entity.insurance.TInclusiveInsurance;
import com.evvifen.logic.entity.insurance.TInsuranceCompany;
import com.evvifen.logic.model.StampData;

import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static methods and no fields, so calls share nothing and need no set-up or order.
 */
public class StampDocumentUtil {

    /**
     * Builds the stamp list in three steps: choose option keys, choose one row table, then look up
     * every key in mapStamp. frequencyId is unboxed in the comparisons below, so a null
     * frequencyId throws a NullPointerException before any table is built. For spouse titles,
     * insuredDocumentDTO must return a non-null partner, because those tables read the partner's
     * names, identification and email directly.
     */
    public static List<StampData> stampDocument(InsuredDocumentDTO insuredDocumentDTO, TDocumentInsurance documentInsurance, TInclusiveInsurance inclusiveInsurance, TFinancialInstitution financialInstitution, TInsuranceCompany insuranceCompany, TBranch branch, double valuePlan, Long frequencyId, Map<String, Object> mapStamp) {

        // Filled only by the final loop, one entry per table row and in the same order as the
        // rows.
        List<StampData> listStampData = new ArrayList<>();

        // Starts as an empty table. If the type and title match no branch below, the loop adds
        // nothing and the method returns an empty list rather than failing.
        String[][] data = new String[][]{};

        // These reads happen before any branch is chosen, so every caller must pass non-null
        // institution, company, inclusive insurance and branch, even for documents whose table
        // never uses some of these values.
        String nameCooperative = financialInstitution.getName();
        String emailInsurance = insuranceCompany.getEmail();
        String codeInsurance = inclusiveInsurance.getCodeInsurance();
        String fullName = insuredDocumentDTO.getInsuredPerson().getFullName();
        String allFirstNames = insuredDocumentDTO.getInsuredPerson().getAllFirstNames();
        String allLastNames = insuredDocumentDTO.getInsuredPerson().getAllLastNames();
        String cityBranch = branch.getCity();
        String nameBranch = branch.getName();
        // Plain string concatenation of a double, so 25.5 gives "25.5 $" and 150 gives "150.0 $".
        // Java switches to exponent notation at ten million and above, so 1.0E7 would appear as
        // written.
        String valueTotalPlan = valuePlan + " $";
        // The same "X" text is placed at each option key the branches select, so only the chosen
        // positions get a fill value.
        String iconSelect = "X";
        // The two option keys and the plan and prima keys stay empty strings unless a subtitle
        // below matches. If none matches, the lookups in the final loop are made with those empty
        // keys.
        String numberOptionLocationA = "";
        String numberOptionLocationB = "";
        String primaOption = "";
        String planOption = "";
        // A frequencyId of 1 selects the OP1 payment key. Every other value, such as 2, falls to
        // the OP2 key, so only 1 is treated specially.
        String frequencyOption = (frequencyId == 1) ? "xPayment_OP1_1" : "xPayment_OP2_1";


        // Subtitle matching ignores case, unlike the type and title checks further down. The
        // subtitle must be non-null or equalsIgnoreCase is called on null. Each of the four
        // subtitles n from 1 to 4 maps to number_OP1_n, xPrima_OP1_n and xPlan_OP1_n.
        if (inclusiveInsurance.getSubTitle().equalsIgnoreCase("Ahorro Futuro Infantil")) {
            numberOptionLocationA = "number_OP1_1";
            primaOption = "xPrima_OP1_1";
            planOption = "xPlan_OP1_1";
            // The second option key encodes subtitle and frequency together: x_OPn_1 for frequency
            // 1, otherwise x_OPn_2.
            if (frequencyId == 1) {
                numberOptionLocationB = "x_OP1_1";
            } else {
                numberOptionLocationB = "x_OP1_2";
            }

        } else if (inclusiveInsurance.getSubTitle().equalsIgnoreCase("Ahorro Programado")) {
            numberOptionLocationA = "number_OP1_2";
            primaOption = "xPrima_OP1_2";
            planOption = "xPlan_OP1_2";
            if (frequencyId == 1) {
                numberOptionLocationB = "x_OP2_1";
            } else {
                numberOptionLocationB = "x_OP2_2";
            }
        } else if (inclusiveInsurance.getSubTitle().equalsIgnoreCase("Depósito a Plazo Fijo")) {
            numberOptionLocationA = "number_OP1_3";
            primaOption = "xPrima_OP1_3";
            planOption = "xPlan_OP1_3";
            if (frequencyId == 1) {
                numberOptionLocationB = "x_OP3_1";
            } else {
                numberOptionLocationB = "x_OP3_2";
            }
        } else if (inclusiveInsurance.getSubTitle().equalsIgnoreCase("Seguro de Desempleo")) {
            numberOptionLocationA = "number_OP1_4";
            primaOption = "xPrima_OP1_4";
            planOption = "xPlan_OP1_4";
            if (frequencyId == 1) {
                numberOptionLocationB = "x_OP4_1";
            } else {
                numberOptionLocationB = "x_OP4_2";
            }
        }


        // Type and title comparisons are case-sensitive equals calls, so the stored values must
        // match these literals exactly. getTypeDocument must be non-null, since equals is called
        // on its result.
        if (documentInsurance.getTypeDocument().equals("AUTHORIZATION")) {
            // The two spouse authorization titles build identical 18-row tables. They add three
            // partner rows (name and two identification copies) to the 15 rows the single-person
            // titles use.
            if (documentInsurance.getTitle().equals("CreditoConyuge")) {
                // Row order here becomes list order. Each row pairs a fill text with the mapStamp
                // key that locates it, and the identification appears twice because two distinct
                // keys receive it.
                data = new String[][]{
                        {fullName, "fullName_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_2"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getFirstName(), "fullName_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getIdentification(), "identification_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getIdentification(), "identification_B1_2"},
                        {insuredDocumentDTO.getNumberDebitForm(), "numberAccount_A1_1"},
                        {inclusiveInsurance.getCodeInsurance(), numberOptionLocationA},
                        {iconSelect, numberOptionLocationB},
                        {nameCooperative, "cooperative_CC1_1"},
                        {nameCooperative, "cooperative_CC1_2"},
                        {nameCooperative, "cooperative_CC1_3"},
                        {nameCooperative, "cooperative_CC1_4"},
                        {emailInsurance, "emailCompany_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"}
                };
            } else if (documentInsurance.getTitle().equals("LibretaConyuge")) {
                // Same rows as the branch above, so changing one spouse authorization layout
                // without the other makes them differ.
                data = new String[][]{
                        {fullName, "fullName_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_2"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getFirstName(), "fullName_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getIdentification(), "identification_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getIdentification(), "identification_B1_2"},
                        {insuredDocumentDTO.getNumberDebitForm(), "numberAccount_A1_1"},
                        {inclusiveInsurance.getCodeInsurance(), numberOptionLocationA},
                        {iconSelect, numberOptionLocationB},
                        {nameCooperative, "cooperative_CC1_1"},
                        {nameCooperative, "cooperative_CC1_2"},
                        {nameCooperative, "cooperative_CC1_3"},
                        {nameCooperative, "cooperative_CC1_4"},
                        {emailInsurance, "emailCompany_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"}
                };
            } else if (documentInsurance.getTitle().equals("Credito")) {
                // Single-person authorization: 15 rows with no partner data.
                // getInsuredPersonPartner is never called here, so it may be null for these
                // titles.
                data = new String[][]{
                        {fullName, "fullName_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_2"},
                        {insuredDocumentDTO.getNumberDebitForm(), "numberAccount_A1_1"},
                        {inclusiveInsurance.getCodeInsurance(), numberOptionLocationA},
                        {iconSelect, numberOptionLocationB},
                        {nameCooperative, "cooperative_CC1_1"},
                        {nameCooperative, "cooperative_CC1_2"},
                        {nameCooperative, "cooperative_CC1_3"},
                        {nameCooperative, "cooperative_CC1_4"},
                        {emailInsurance, "emailCompany_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"}
                };
            } else if (documentInsurance.getTitle().equals("Libreta")) {
                // Identical to the Credito table above. The title only decides which branch runs,
                // not what is stamped.
                data = new String[][]{
                        {fullName, "fullName_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_2"},
                        {insuredDocumentDTO.getNumberDebitForm(), "numberAccount_A1_1"},
                        {inclusiveInsurance.getCodeInsurance(), numberOptionLocationA},
                        {iconSelect, numberOptionLocationB},
                        {nameCooperative, "cooperative_CC1_1"},
                        {nameCooperative, "cooperative_CC1_2"},
                        {nameCooperative, "cooperative_CC1_3"},
                        {nameCooperative, "cooperative_CC1_4"},
                        {emailInsurance, "emailCompany_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"}
                };
            }
        }


        // Checked separately from AUTHORIZATION, but a type can equal only one literal, so at most
        // one block assigns data. Inside, the separate ifs test distinct title literals, so at
        // most one of them matches too.
        if (documentInsurance.getTypeDocument().equals("CERTIFICATE")) {

            // Monthly and annual certificates share the same 21 rows. Frequency reaches the
            // document only through frequencyOption, not through the title.
            if (documentInsurance.getTitle().equals("PrimaMensual")) {
                // Rows with an empty fill text still produce a StampData entry, and their keys
                // must still exist in mapStamp. The last four rows place "X" at the plan, prima,
                // bill and payment keys chosen above.
                data = new String[][]{
                        {allFirstNames, "firstName_A1_1"},
                        {allLastNames, "lastName_A1_1"},
                        {"", "birthday_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getEmail(), "email_A1_1"},
                        {"", "numberInsurance_CC1_1"},
                        {"", "numberInsurance_CC1_2"},
                        {"", "numberInsurance_CC1_3"},
                        {"", "numberInsurance_CC1_4"},
                        {valueTotalPlan, "valueInsurance_CC1_1"},
                        {codeInsurance, "policyNumber_CC1_1"},
                        {getFormattedDateCustom(), "formatDate_CC1_1"},
                        {nameBranch, "agency_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"},
                        {iconSelect, planOption},
                        {iconSelect, primaOption},
                        {iconSelect, "xBill_OP1_1"},
                        {iconSelect, frequencyOption}
                };
            }


            // Same 21 rows as PrimaMensual, so the two titles stamp the same output for the same
            // inputs.
            if (documentInsurance.getTitle().equals("PrimaAnual")) {
                data = new String[][]{
                        {allFirstNames, "firstName_A1_1"},
                        {allLastNames, "lastName_A1_1"},
                        {"", "birthday_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getEmail(), "email_A1_1"},
                        {"", "numberInsurance_CC1_1"},
                        {"", "numberInsurance_CC1_2"},
                        {"", "numberInsurance_CC1_3"},
                        {"", "numberInsurance_CC1_4"},
                        {valueTotalPlan, "valueInsurance_CC1_1"},
                        {codeInsurance, "policyNumber_CC1_1"},
                        {getFormattedDateCustom(), "formatDate_CC1_1"},
                        {nameBranch, "agency_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"},
                        {iconSelect, planOption},
                        {iconSelect, primaOption},
                        {iconSelect, "xBill_OP1_1"},
                        {iconSelect, frequencyOption}
                };
            }


            // Spouse certificates grow to 27 rows. They add five partner rows after the insured's
            // own, plus an empty second value row, valueInsurance_CC1_2, that the unemployment
            // spouse titles leave out.
            if (documentInsurance.getTitle().equals("PrimaMensualConyuge")) {
                data = new String[][]{
                        {allFirstNames, "firstName_A1_1"},
                        {allLastNames, "lastName_A1_1"},
                        {"", "birthday_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getEmail(), "email_A1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getFirstName(), "firstName_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getLastName(), "lastName_B1_1"},
                        {"", "birthday_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getIdentification(), "identification_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getEmail(), "email_B1_1"},
                        {"", "numberInsurance_CC1_1"},
                        {"", "numberInsurance_CC1_2"},
                        {"", "numberInsurance_CC1_3"},
                        {"", "numberInsurance_CC1_4"},
                        {valueTotalPlan, "valueInsurance_CC1_1"},
                        {"", "valueInsurance_CC1_2"},
                        {codeInsurance, "policyNumber_CC1_1"},
                        {getFormattedDateCustom(), "formatDate_CC1_1"},
                        {nameBranch, "agency_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"},
                        {iconSelect, planOption},
                        {iconSelect, primaOption},
                        {iconSelect, "xBill_OP1_1"},
                        {iconSelect, frequencyOption}
                };
            }


            // Same 27 rows as the monthly spouse table, including the empty valueInsurance_CC1_2
            // row.
            if (documentInsurance.getTitle().equals("PrimaAnualConyuge")) {
                data = new String[][]{
                        {allFirstNames, "firstName_A1_1"},
                        {allLastNames, "lastName_A1_1"},
                        {"", "birthday_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getEmail(), "email_A1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getFirstName(), "firstName_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getLastName(), "lastName_B1_1"},
                        {"", "birthday_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getIdentification(), "identification_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getEmail(), "email_B1_1"},
                        {"", "numberInsurance_CC1_1"},
                        {"", "numberInsurance_CC1_2"},
                        {"", "numberInsurance_CC1_3"},
                        {"", "numberInsurance_CC1_4"},
                        {valueTotalPlan, "valueInsurance_CC1_1"},
                        {"", "valueInsurance_CC1_2"},
                        {codeInsurance, "policyNumber_CC1_1"},
                        {getFormattedDateCustom(), "formatDate_CC1_1"},
                        {nameBranch, "agency_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"},
                        {iconSelect, planOption},
                        {iconSelect, primaOption},
                        {iconSelect, "xBill_OP1_1"},
                        {iconSelect, frequencyOption}
                };
            }


            // Spouse plus unemployment: 26 rows, the spouse layout without valueInsurance_CC1_2.
            // mapStamp therefore does not need that key for this title.
            if (documentInsurance.getTitle().equals("PrimaMensualConyugeDesempleo")) {
                data = new String[][]{
                        {allFirstNames, "firstName_A1_1"},
                        {allLastNames, "lastName_A1_1"},
                        {"", "birthday_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getEmail(), "email_A1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getFirstName(), "firstName_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getLastName(), "lastName_B1_1"},
                        {"", "birthday_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getIdentification(), "identification_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getEmail(), "email_B1_1"},
                        {"", "numberInsurance_CC1_1"},
                        {"", "numberInsurance_CC1_2"},
                        {"", "numberInsurance_CC1_3"},
                        {"", "numberInsurance_CC1_4"},
                        {valueTotalPlan, "valueInsurance_CC1_1"},
                        {codeInsurance, "policyNumber_CC1_1"},
                        {getFormattedDateCustom(), "formatDate_CC1_1"},
                        {nameBranch, "agency_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"},
                        {iconSelect, planOption},
                        {iconSelect, primaOption},
                        {iconSelect, "xBill_OP1_1"},
                        {iconSelect, frequencyOption}
                };
            }


            // Same 26 rows as the monthly spouse-unemployment table above.
            if (documentInsurance.getTitle().equals("PrimaAnualConyugeDesempleo")) {
                data = new String[][]{
                        {allFirstNames, "firstName_A1_1"},
                        {allLastNames, "lastName_A1_1"},
                        {"", "birthday_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getEmail(), "email_A1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getFirstName(), "firstName_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getLastName(), "lastName_B1_1"},
                        {"", "birthday_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getIdentification(), "identification_B1_1"},
                        {insuredDocumentDTO.getInsuredPersonPartner().getEmail(), "email_B1_1"},
                        {"", "numberInsurance_CC1_1"},
                        {"", "numberInsurance_CC1_2"},
                        {"", "numberInsurance_CC1_3"},
                        {"", "numberInsurance_CC1_4"},
                        {valueTotalPlan, "valueInsurance_CC1_1"},
                        {codeInsurance, "policyNumber_CC1_1"},
                        {getFormattedDateCustom(), "formatDate_CC1_1"},
                        {nameBranch, "agency_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"},
                        {iconSelect, planOption},
                        {iconSelect, primaOption},
                        {iconSelect, "xBill_OP1_1"},
                        {iconSelect, frequencyOption}
                };
            }


            // Single-person unemployment certificate with the same 21 rows as PrimaMensual. The
            // subtitle branch, not this title, decides which prima and plan keys receive the "X".
            if (documentInsurance.getTitle().equals("PrimaMensualDesempleo")) {
                data = new String[][]{
                        {allFirstNames, "firstName_A1_1"},
                        {allLastNames, "lastName_A1_1"},
                        {"", "birthday_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getEmail(), "email_A1_1"},
                        {"", "numberInsurance_CC1_1"},
                        {"", "numberInsurance_CC1_2"},
                        {"", "numberInsurance_CC1_3"},
                        {"", "numberInsurance_CC1_4"},
                        {valueTotalPlan, "valueInsurance_CC1_1"},
                        {codeInsurance, "policyNumber_CC1_1"},
                        {getFormattedDateCustom(), "formatDate_CC1_1"},
                        {nameBranch, "agency_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"},
                        {iconSelect, planOption},
                        {iconSelect, primaOption},
                        {iconSelect, "xBill_OP1_1"},
                        {iconSelect, frequencyOption}
                };
            }

            // Matches the PrimaMensualDesempleo table row for row.
            if (documentInsurance.getTitle().equals("PrimaAnualDesempleo")) {
                data = new String[][]{
                        {allFirstNames, "firstName_A1_1"},
                        {allLastNames, "lastName_A1_1"},
                        {"", "birthday_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getIdentification(), "identification_A1_1"},
                        {insuredDocumentDTO.getInsuredPerson().getEmail(), "email_A1_1"},
                        {"", "numberInsurance_CC1_1"},
                        {"", "numberInsurance_CC1_2"},
                        {"", "numberInsurance_CC1_3"},
                        {"", "numberInsurance_CC1_4"},
                        {valueTotalPlan, "valueInsurance_CC1_1"},
                        {codeInsurance, "policyNumber_CC1_1"},
                        {getFormattedDateCustom(), "formatDate_CC1_1"},
                        {nameBranch, "agency_CC1_1"},
                        {cityBranch, "city_CC1_1"},
                        {getFormattedDate("dd"), "day_CC1_1"},
                        {getMonthName(getFormattedDate("MM")), "month_CC1_1"},
                        {getFormattedDate("yyyy"), "year_CC1_1"},
                        {iconSelect, planOption},
                        {iconSelect, primaOption},
                        {iconSelect, "xBill_OP1_1"},
                        {iconSelect, frequencyOption}
                };
            }


        }


        // Each row is read as fill text at index 0 and field key at index 1. Fill texts pass
        // through unchanged, including any null returned by a getter.
        for (String[] item : data) {
            String fillValue = item[0];
            String fieldName = item[1];
            // Every key in the chosen table must be present in mapStamp with a non-null value, or
            // toString throws a NullPointerException and no list is returned. The mapped value is
            // passed on as its string form.
            listStampData.add(new StampData(fillValue, mapStamp.get(fieldName).toString()));
        }

        // Returns a new list on every call. It is empty only when no type and title branch
        // matched.
        return listStampData;
    }

    /**
     * Builds day, month and year as dd, MM and yyyy joined by four spaces, so day 7 of month 9
     * gives "07    09    " followed by the four-digit year. Zero padding keeps the day and month
     * parts at two digits each.
     */
    private static String getFormattedDateCustom() {

        // The gap is exactly four spaces between each part. Changing it changes the width of the
        // stamped date text.
        String spaceText = "    ";

        // Makes three separate getFormattedDate calls, each reading the clock on its own.
        return getFormattedDate("dd") + spaceText + getFormattedDate("MM") + spaceText + getFormattedDate("yyyy");
    }

    /**
     * Formats today's date in the system default time zone with the given pattern. An invalid
     * pattern makes ofPattern throw IllegalArgumentException, which is not caught here. The
     * callers pass only "dd", "MM" and "yyyy".
     */
    private static String getFormattedDate(String format) {
        // Get the current date
        LocalDate currentDate = LocalDate.now();

        // Create a formatter with the desired format
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);

        // Format the date using the formatter
        return currentDate.format(formatter);
    }

    /**
     * Turns a month number string into its full Spanish name in lower case, so "09" parses to 9
     * and gives "septiembre". The leading zero from the "MM" pattern is accepted because parseInt
     * ignores it.
     */
    private static String getMonthName(String monthNumber) {
        // Both failure paths land in the catch: parseInt throws NumberFormatException for
        // non-numeric text, and Month.of throws DateTimeException for numbers outside 1 to 12,
        // such as 13.
        try {
            // Parse the String to an integer representing the month number
            int month = Integer.parseInt(monthNumber);

            // Get the month name in Spanish using the full style
            return Month.of(month).getDisplayName(TextStyle.FULL, new Locale("es")).toLowerCase();
        } catch (Exception e) {
            // The fallback text is returned instead of an exception, so a bad month still produces
            // a stamp entry. With "MM" input from getFormattedDate, the value is always between 01
            // and 12.
            return "mes inválido";
        }
    }

}

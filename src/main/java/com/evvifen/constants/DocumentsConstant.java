/*
 * Groups string keys into three nested holders, General, Authorization and Certificate, each with
 * public static final constants whose value is the constant's own name with its first letter
 * lowercased, such as Sign_A1_1 holding "sign_A1_1". Several values repeat across holders:
 * "sign_A1_1" appears in all three, "signInsurance_C1_1" appears in General and Certificate, and
 * keys like "identification_A1_1", "city_CC1_1" and the day, month and year keys appear in both
 * Authorization and Certificate. Equal strings taken from different holders therefore compare
 * equal.
 */
package com.evvifen.constants;

public class DocumentsConstant {

    /**
     * Holds only keys that General shares with the other holders: both values are repeated
     * verbatim in Certificate, and Sign_A1_1 also appears in Authorization.
     */
    public static class General {
        public static final String Sign_A1_1 = "sign_A1_1";
        public static final String SignInsurance_C1_1 = "signInsurance_C1_1";
    }

    /**
     * Callers reference constants by their Java name but the code compares them by value, so
     * renaming a constant changes nothing at runtime, while editing its string changes the key
     * wherever the constant is used.
     */
    public static class Authorization {
        public static final String Sign_A1_1 = "sign_A1_1";
        public static final String Sign_B1_1 = "sign_B1_1";
        public static final String NumberAccount_A1_1 = "numberAccount_A1_1";
        public static final String FullName_A1_1 = "fullName_A1_1";
        public static final String FullName_B1_1 = "fullName_B1_1";
        public static final String Identification_A1_1 = "identification_A1_1";
        public static final String Identification_A1_2 = "identification_A1_2";
        public static final String Identification_B1_1 = "identification_B1_1";
        public static final String Identification_B1_2 = "identification_B1_2";
        public static final String Cooperative_CC1_1 = "cooperative_CC1_1";
        public static final String Cooperative_CC1_2 = "cooperative_CC1_2";
        public static final String Cooperative_CC1_3 = "cooperative_CC1_3";
        public static final String Cooperative_CC1_4 = "cooperative_CC1_4";
        public static final String EmailCompany_CC1_1 = "emailCompany_CC1_1";
        public static final String City_CC1_1 = "city_CC1_1";
        public static final String Day_CC1_1 = "day_CC1_1";
        public static final String Month_CC1_1 = "month_CC1_1";
        public static final String Year_CC1_1 = "year_CC1_1";
        /**
         * Number keys run from index 1 to 4 under OP1, while the x keys below are split into four
         * groups, OP1 to OP4, with indices 1 and 2 each, eight in all.
         */
        public static final String Number_OP1_1 = "number_OP1_1";
        public static final String Number_OP1_2 = "number_OP1_2";
        public static final String Number_OP1_3 = "number_OP1_3";
        public static final String Number_OP1_4 = "number_OP1_4";
        /**
         * These names start lowercase, so unlike the others the value equals the Java name
         * exactly, for example x_OP1_1 holds "x_OP1_1".
         */
        public static final String x_OP1_1 = "x_OP1_1";
        public static final String x_OP1_2 = "x_OP1_2";
        public static final String x_OP2_1 = "x_OP2_1";
        public static final String x_OP2_2 = "x_OP2_2";
        public static final String x_OP3_1 = "x_OP3_1";
        public static final String x_OP3_2 = "x_OP3_2";
        public static final String x_OP4_1 = "x_OP4_1";
        public static final String x_OP4_2 = "x_OP4_2";

    }

    /**
     * Follows Authorization's naming scheme. Identification_A1_1, Identification_B1_1, City_CC1_1
     * and the Day, Month and Year keys hold the same strings as their Authorization counterparts.
     */
    public static class Certificate {
        public static final String Sign_A1_1 = "sign_A1_1";
        public static final String Email_B1_1 = "email_B1_1";
        public static final String FirstName_A1_1 = "firstName_A1_1";
        public static final String LastName_A1_1 = "lastName_A1_1";
        public static final String Birthday_A1_1 = "birthday_A1_1";
        public static final String Identification_A1_1 = "identification_A1_1";
        public static final String Email_A1_1 = "email_A1_1";
        public static final String FirstName_B1_1 = "firstName_B1_1";
        public static final String LastName_B1_1 = "lastName_B1_1";
        public static final String Birthday_B1_1 = "birthday_B1_1";
        public static final String Identification_B1_1 = "identification_B1_1";
        public static final String NumberInsurance_CC1_1 = "numberInsurance_CC1_1";
        public static final String NumberInsurance_CC1_2 = "numberInsurance_CC1_2";
        public static final String NumberInsurance_CC1_3 = "numberInsurance_CC1_3";
        public static final String NumberInsurance_CC1_4 = "numberInsurance_CC1_4";
        public static final String ValueInsurance_CC1_1 = "valueInsurance_CC1_1";
        public static final String ValueInsurance_CC1_2 = "valueInsurance_CC1_2";
        public static final String SignInsurance_C1_1 = "signInsurance_C1_1";
        public static final String PolicyNumber_CC1_1 = "policyNumber_CC1_1";
        public static final String FormatDate_CC1_1 = "formatDate_CC1_1";
        public static final String Agency_CC1_1 = "agency_CC1_1";
        public static final String City_CC1_1 = "city_CC1_1";
        public static final String Day_CC1_1 = "day_CC1_1";
        public static final String Month_CC1_1 = "month_CC1_1";
        public static final String Year_CC1_1 = "year_CC1_1";
        /**
         * XPlan and XPrima each run from index 1 to 4 under OP1; the Java names start uppercase
         * while the values start with a lowercase x.
         */
        public static final String XPlan_OP1_1 = "xPlan_OP1_1";
        public static final String XPlan_OP1_2 = "xPlan_OP1_2";
        public static final String XPlan_OP1_3 = "xPlan_OP1_3";
        public static final String XPlan_OP1_4 = "xPlan_OP1_4";
        public static final String XPrima_OP1_1 = "xPrima_OP1_1";
        public static final String XPrima_OP1_2 = "xPrima_OP1_2";
        public static final String XPrima_OP1_3 = "xPrima_OP1_3";
        public static final String XPrima_OP1_4 = "xPrima_OP1_4";
        public static final String XBill_OP1_1 = "xBill_OP1_1";
        /**
         * XPayment has two groups, OP1 and OP2, with one index each, whereas XBill has only OP1.
         */
        public static final String XPayment_OP1_1 = "xPayment_OP1_1";
        public static final String XPayment_OP2_1 = "xPayment_OP2_1";
    }


}

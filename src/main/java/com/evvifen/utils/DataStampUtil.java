/*
 * Stores a fixed JSON table of text values, grouped by document group and document name, and
 * offers two static lookups over JSON using Jackson. detDataValue parses the built-in table and
 * walks it three levels deep (group, document, key) to return one leaf string. If any level is
 * missing or anything fails, it returns a fixed error text instead. extractData parses whatever
 * JSON the caller passes and returns the node two levels down, serialized back to JSON text, or
 * "{}" when an exception occurs. Both methods share one static ObjectMapper and keep no other
 * state, so calls need no particular order and no instance is required.
 */
package com.evvifen.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * All members shown are static, so callers use the class without creating an instance. Nothing
 * here prevents an instance from being created, since the default public constructor is still
 * there.
 */
public class DataStampUtil {

    /**
     * One mapper with Jackson's default settings serves both methods. It is only used for readTree
     * and is never reconfigured, so sharing it carries no state from one call to the next. With
     * the defaults, input must be strict JSON: comments, single-quoted strings and trailing commas
     * are rejected. Such input raises an exception that ends in each method's catch branch.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Two top-level groups, AUTHORIZATION with four documents and CERTIFICATE with eight, each map
     * key names to text values. Every leaf value has the same shape: three integers joined by '&'
     * and ending in ';'. Key sets differ between documents. The Conyuge variants carry extra _B1
     * keys, and the CERTIFICATE Conyuge variants also have valueInsurance_CC1_2. Any edit must
     * leave the text valid JSON, with no comma after the last entry of an object, because
     * detDataValue parses it on every call.
     */
    public static final String jsonStampString = "    {\n" +
                "        \"AUTHORIZATION\": {\n" +
                "            \"CreditoConyuge\": {\n" +
                "                \"sign_A1_1\": \"2&40&125;\",\n" +
                "                \"sign_B1_1\": \"2&340&125;\",\n" +
                "                \"numberAccount_A1_1\": \"1&210&706;\",\n" +
                "                \"fullName_A1_1\": \"1&100&760;\",\n" +
                "                \"fullName_B1_1\": \"1&275&760;\",\n" +
                "                \"identification_A1_1\": \"1&45&747;\",\n" +
                "                \"identification_A1_2\": \"2&60&68;\",\n" +
                "                \"identification_B1_1\": \"1&160&747;\",\n" +
                "                \"identification_B1_2\": \"2&360&68;\",\n" +
                "                \"cooperative_CC1_1\": \"2&480&663;\",\n" +
                "                \"cooperative_CC1_2\": \"2&40&556;\",\n" +
                "                \"cooperative_CC1_3\": \"2&82&390;\",\n" +
                "                \"cooperative_CC1_4\": \"2&493&273;\",\n" +
                "                \"emailCompany_CC1_1\": \"1&155&158;\",\n" +
                "                \"city_CC1_1\": \"2&452&158;\",\n" +
                "                \"day_CC1_1\": \"2&540&158;\",\n" +
                "                \"month_CC1_1\": \"2&82&145;\",\n" +
                "                \"year_CC1_1\": \"2&150&145;\",\n" +
                "                \"number_OP1_1\": \"1&265&636;\",\n" +
                "                \"number_OP1_2\": \"1&348&636;\",\n" +
                "                \"number_OP1_3\": \"1&425&636;\",\n" +
                "                \"number_OP1_4\": \"1&493&636;\",\n" +
                "                \"x_OP1_1\": \"1&290&413;\",\n" +
                "                \"x_OP1_2\": \"1&290&378;\",\n" +
                "                \"x_OP2_1\": \"1&370&413;\",\n" +
                "                \"x_OP2_2\": \"1&370&378;\",\n" +
                "                \"x_OP3_1\": \"1&440&413;\",\n" +
                "                \"x_OP3_2\": \"1&440&378;\",\n" +
                "                \"x_OP4_1\": \"1&510&413;\",\n" +
                "                \"x_OP4_2\": \"1&510&378;\"\n" +
                "            },\n" +
                "            \"LibretaConyuge\" : {\n" +
                "                \"sign_A1_1\":\"2&40&133;\",\n" +
                "                \"sign_B1_1\":\"2&320&133;\",\n" +
                "                \"numberAccount_A1_1\": \"1&155&707;\",\n" +
                "                \"fullName_A1_1\": \"1&100&760;\",\n" +
                "                \"fullName_B1_1\": \"1&280&760;\",\n" +
                "                \"identification_A1_1\": \"1&45&747;\",\n" +
                "                \"identification_A1_2\": \"2&60&70;\",\n" +
                "                \"identification_B1_1\": \"1&160&747;\",\n" +
                "                \"identification_B1_2\": \"2&345&70;\",\n" +
                "                \"cooperative_CC1_1\":\"2&480&657;\",\n" +
                "                \"cooperative_CC1_2\":\"2&40&570;\",\n" +
                "                \"cooperative_CC1_3\":\"2&82&405;\",\n" +
                "                \"cooperative_CC1_4\":\"2&495&287;\",\n" +
                "                \"emailCompany_CC1_1\": \"1&155&145;\",\n" +
                "                \"city_CC1_1\": \"2&450&172;\",\n" +
                "                \"day_CC1_1\": \"2&540&172;\",\n" +
                "                \"month_CC1_1\": \"2&80&159;\",\n" +
                "                \"year_CC1_1\": \"2&165&159;\",\n" +
                "                \"number_OP1_1\":\"1&265&636;\",\n" +
                "                \"number_OP1_2\":\"1&348&636;\",\n" +
                "                \"number_OP1_3\":\"1&425&636;\",\n" +
                "                \"number_OP1_4\":\"1&493&636;\",\n" +
                "                \"x_OP1_1\": \"1&290&413;\",\n" +
                "                \"x_OP1_2\": \"1&290&378;\",\n" +
                "                \"x_OP2_1\": \"1&370&413;\",\n" +
                "                \"x_OP2_2\": \"1&370&378;\",\n" +
                "                \"x_OP3_1\": \"1&440&413;\",\n" +
                "                \"x_OP3_2\": \"1&440&378;\",\n" +
                "                \"x_OP4_1\": \"1&510&413;\",\n" +
                "                \"x_OP4_2\": \"1&510&378;\"\n" +
                "            },\n" +
                "            \"Credito\":{\n" +
                "                \"sign_A1_1\": \"2&40&120;\",\n" +
                "                \"numberAccount_A1_1\": \"1&235&720;\",\n" +
                "                \"fullName_A1_1\": \"1&60&760;\",\n" +
                "                \"identification_A1_1\": \"1&335&760;\",\n" +
                "                \"identification_A1_2\": \"2&55&63;\",\n" +
                "                \"cooperative_CC1_1\": \"2&465&667;\",\n" +
                "                \"cooperative_CC1_2\": \"2&42&573;\",\n" +
                "                \"cooperative_CC1_3\": \"2&465&420;\",\n" +
                "                \"cooperative_CC1_4\": \"2&440&302;\",\n" +
                "                \"emailCompany_CC1_1\": \"1&155&135;\",\n" +
                "                \"city_CC1_1\": \"2&440&187;\",\n" +
                "                \"day_CC1_1\": \"2&525&187;\",\n" +
                "                \"month_CC1_1\": \"2&72&175;\",\n" +
                "                \"year_CC1_1\": \"2&140&175;\",\n" +
                "                \"number_OP1_1\": \"1&260&636;\",\n" +
                "                \"number_OP1_2\": \"1&344&636;\",\n" +
                "                \"number_OP1_3\": \"1&420&636;\",\n" +
                "                \"number_OP1_4\": \"1&493&636;\",\n" +
                "                \"x_OP1_1\": \"1&290&413;\",\n" +
                "                \"x_OP1_2\": \"1&290&378;\",\n" +
                "                \"x_OP2_1\": \"1&370&413;\",\n" +
                "                \"x_OP2_2\": \"1&370&378;\",\n" +
                "                \"x_OP3_1\": \"1&440&413;\",\n" +
                "                \"x_OP3_2\": \"1&440&378;\",\n" +
                "                \"x_OP4_1\": \"1&510&413;\",\n" +
                "                \"x_OP4_2\": \"1&510&378;\"\n" +
                "            },\n" +
                "            \"Libreta\":{\n" +
                "                \"sign_A1_1\": \"2&40&130;\",\n" +
                "                \"numberAccount_A1_1\": \"1&160&720;\",\n" +
                "                \"fullName_A1_1\": \"1&60&760;\",\n" +
                "                \"identification_A1_1\": \"1&335&760;\",\n" +
                "                \"identification_A1_2\": \"2&70&72;\",\n" +
                "                \"cooperative_CC1_1\": \"2&42&649;\",\n" +
                "                \"cooperative_CC1_2\": \"2&42&558;\",\n" +
                "                \"cooperative_CC1_3\": \"2&470&405;\",\n" +
                "                \"cooperative_CC1_4\": \"2&445&287;\",\n" +
                "                \"emailCompany_CC1_1\": \"1&155&126;\",\n" +
                "                \"city_CC1_1\": \"2&440&172;\",\n" +
                "                \"day_CC1_1\": \"2&525&172;\",\n" +
                "                \"month_CC1_1\": \"2&72&160;\",\n" +
                "                \"year_CC1_1\": \"2&140&160;\",\n" +
                "                \"number_OP1_1\": \"1&265&636;\",\n" +
                "                \"number_OP1_2\": \"1&348&636;\",\n" +
                "                \"number_OP1_3\": \"1&425&636;\",\n" +
                "                \"number_OP1_4\": \"1&493&636;\",\n" +
                "                \"x_OP1_1\": \"1&290&413;\",\n" +
                "                \"x_OP1_2\": \"1&290&378;\",\n" +
                "                \"x_OP2_1\": \"1&370&413;\",\n" +
                "                \"x_OP2_2\": \"1&370&378;\",\n" +
                "                \"x_OP3_1\": \"1&440&413;\",\n" +
                "                \"x_OP3_2\": \"1&440&378;\",\n" +
                "                \"x_OP4_1\": \"1&510&413;\",\n" +
                "                \"x_OP4_2\": \"1&510&378;\"\n" +
                "            }\n" +
                "        },\n" +
                "        \"CERTIFICATE\": {\n" +
                "            \"PrimaAnual\" : {\n" +
                "                \"sign_A1_1\": \"4&80&257;\",\n" +
                "                \"firstName_A1_1\": \"1&350&662;\",\n" +
                "                \"lastName_A1_1\": \"1&100&662;\",\n" +
                "                \"birthday_A1_1\": \"1&155&645;\",\n" +
                "                \"identification_A1_1\": \"1&395&645;\",\n" +
                "                \"email_A1_1\": \"1&140&618;\",\n" +
                "                \"numberInsurance_CC1_1\":\"1&322&815;\",\n" +
                "                \"numberInsurance_CC1_2\":\"2&322&815;\",\n" +
                "                \"numberInsurance_CC1_3\":\"3&322&815;\",\n" +
                "                \"numberInsurance_CC1_4\":\"4&322&815;\",\n" +
                "                \"valueInsurance_CC1_1\":\"1&170&557;\",\n" +
                "                \"signInsurance_C1_1\":\"4&365&257;\",\n" +
                "                \"policyNumber_CC1_1\": \"1&117&720;\",\n" +
                "                \"formatDate_CC1_1\": \"1&397&720;\",\n" +
                "                \"agency_CC1_1\": \"1&140&700;\",\n" +
                "                \"city_CC1_1\": \"4&480&324;\",\n" +
                "                \"day_CC1_1\": \"4&60&310;\",\n" +
                "                \"month_CC1_1\": \"4&130&310;\",\n" +
                "                \"year_CC1_1\": \"4&235&310;\",\n" +
                "\n" +
                "                \"xPlan_OP1_1\":\"1&265&355;\",\n" +
                "                \"xPlan_OP1_2\":\"1&380&355;\",\n" +
                "                \"xPlan_OP1_3\":\"1&490&355;\",\n" +
                "                \"xPlan_OP1_4\":\"1&490&355;\",\n" +
                "\n" +
                "                \"xPrima_OP1_1\":\"3&290&600;\",\n" +
                "                \"xPrima_OP1_2\":\"3&395&600;\",\n" +
                "                \"xPrima_OP1_3\":\"3&500&600;\",\n" +
                "                \"xPrima_OP1_4\":\"3&500&600;\",\n" +
                "\n" +
                "                \"xBill_OP1_1\": \"4&249&414;\",\n" +
                "                \"xPayment_OP1_1\": \"4&169&401;\",\n" +
                "                \"xPayment_OP2_1\": \"4&220&401;\"\n" +
                "            },\n" +
                "            \"PrimaAnualConyuge\":{\n" +
                "                \"sign_A1_1\": \"4&80&178;\",\n" +
                "                \"firstName_A1_1\": \"1&350&662;\",\n" +
                "                \"lastName_A1_1\": \"1&100&662;\",\n" +
                "                \"birthday_A1_1\": \"1&155&645;\",\n" +
                "                \"identification_A1_1\": \"1&395&645;\",\n" +
                "                \"email_A1_1\": \"1&140&618;\",\n" +
                "                \"firstName_B1_1\": \"1&350&519;\",\n" +
                "                \"lastName_B1_1\": \"1&100&519;\",\n" +
                "                \"birthday_B1_1\": \"1&155&501;\",\n" +
                "                \"identification_B1_1\": \"1&395&501;\",\n" +
                "                \"email_B1_1\": \"1&140&472;\",\n" +
                "                \"numberInsurance_CC1_1\": \"1&322&815;\",\n" +
                "                \"numberInsurance_CC1_2\": \"2&322&815;\",\n" +
                "                \"numberInsurance_CC1_3\": \"3&322&815;\",\n" +
                "                \"numberInsurance_CC1_4\": \"4&322&815;\",\n" +
                "                \"valueInsurance_CC1_1\": \"1&170&557;\",\n" +
                "                \"valueInsurance_CC1_2\": \"1&170&413;\",\n" +
                "                \"signInsurance_C1_1\": \"4&365&178;\",\n" +
                "                \"policyNumber_CC1_1\": \"1&117&720;\",\n" +
                "                \"formatDate_CC1_1\": \"1&397&720;\",\n" +
                "                \"agency_CC1_1\": \"1&140&700;\",\n" +
                "                \"city_CC1_1\": \"4&480&245;\",\n" +
                "                \"day_CC1_1\": \"4&60&232;\",\n" +
                "                \"month_CC1_1\": \"4&130&232;\",\n" +
                "                \"year_CC1_1\": \"4&230&232;\",\n" +
                "\n" +
                "                \"xPlan_OP1_1\": \"1&265&264;\",\n" +
                "                \"xPlan_OP1_2\": \"1&380&264;\",\n" +
                "                \"xPlan_OP1_3\": \"1&490&264;\",\n" +
                "                \"xPlan_OP1_4\": \"1&490&264;\",\n" +
                "\n" +
                "                \"xPrima_OP1_1\": \"3&290&530;\",\n" +
                "                \"xPrima_OP1_2\": \"3&395&530;\",\n" +
                "                \"xPrima_OP1_3\": \"3&500&530;\",\n" +
                "                \"xPrima_OP1_4\": \"3&500&530;\",\n" +
                "\n" +
                "                \"xBill_OP1_1\": \"4&249&334;\",\n" +
                "                \"xPayment_OP1_1\": \"4&169&322;\",\n" +
                "                \"xPayment_OP2_1\": \"4&220&322;\"\n" +
                "            },\n" +
                "            \"PrimaAnualConyugeDesempleo\" : {\n" +
                "                \"sign_A1_1\": \"6&80&126;\",\n" +
                "                \"firstName_A1_1\": \"1&350&662;\",\n" +
                "                \"lastName_A1_1\": \"1&100&662;\",\n" +
                "                \"birthday_A1_1\": \"1&155&645;\",\n" +
                "                \"identification_A1_1\": \"1&395&645;\",\n" +
                "                \"email_A1_1\": \"1&140&618;\",\n" +
                "                \"firstName_B1_1\": \"1&350&519;\",\n" +
                "                \"lastName_B1_1\": \"1&100&519;\",\n" +
                "                \"birthday_B1_1\": \"1&155&501;\",\n" +
                "                \"identification_B1_1\": \"1&395&501;\",\n" +
                "                \"email_B1_1\": \"1&140&472;\",\n" +
                "                \"numberInsurance_CC1_1\": \"1&322&815;\",\n" +
                "                \"numberInsurance_CC1_2\": \"2&322&815;\",\n" +
                "                \"numberInsurance_CC1_3\": \"3&322&815;\",\n" +
                "                \"numberInsurance_CC1_4\": \"4&322&815;\",\n" +
                "                \"valueInsurance_CC1_1\": \"1&170&557;\",\n" +
                "                \"valueInsurance_CC1_2\": \"1&170&413;\",\n" +
                "                \"signInsurance_C1_1\": \"6&365&126;\",\n" +
                "                \"policyNumber_CC1_1\": \"1&117&720;\",\n" +
                "                \"formatDate_CC1_1\": \"1&390&720;\",\n" +
                "                \"agency_CC1_1\": \"1&140&700;\",\n" +
                "                \"city_CC1_1\": \"6&480&175;\",\n" +
                "                \"day_CC1_1\": \"6&60&160;\",\n" +
                "                \"month_CC1_1\": \"6&130&160;\",\n" +
                "                \"year_CC1_1\": \"6&235&160;\",\n" +
                "\n" +
                "                \"xPlan_OP1_1\": \"1&488&290;\",\n" +
                "                \"xPlan_OP1_2\": \"1&488&290;\",\n" +
                "                \"xPlan_OP1_3\": \"1&488&290;\",\n" +
                "                \"xPlan_OP1_4\": \"1&488&290;\",\n" +
                "\n" +
                "                \"xPrima_OP1_1\": \"4&422&284;\",\n" +
                "                \"xPrima_OP1_2\": \"4&422&284;\",\n" +
                "                \"xPrima_OP1_3\": \"4&422&284;\",\n" +
                "                \"xPrima_OP1_4\": \"4&422&284;\",\n" +
                "\n" +
                "                \"xBill_OP1_1\": \"6&249&241;\",\n" +
                "                \"xPayment_OP1_1\": \"6&169&226;\",\n" +
                "                \"xPayment_OP2_1\": \"6&220&226;\"\n" +
                "            },\n" +
                "            \"PrimaAnualDesempleo\":{\n" +
                "                \"sign_A1_1\": \"6&80&350;\",\n" +
                "                \"firstName_A1_1\": \"1&350&662;\",\n" +
                "                \"lastName_A1_1\": \"1&100&662;\",\n" +
                "                \"birthday_A1_1\": \"1&155&645;\",\n" +
                "                \"identification_A1_1\": \"1&395&645;\",\n" +
                "                \"email_A1_1\": \"1&140&618;\",\n" +
                "                \"numberInsurance_CC1_1\": \"1&322&815;\",\n" +
                "                \"numberInsurance_CC1_2\": \"2&322&815;\",\n" +
                "                \"numberInsurance_CC1_3\": \"3&322&815;\",\n" +
                "                \"numberInsurance_CC1_4\": \"4&322&815;\",\n" +
                "                \"valueInsurance_CC1_1\": \"1&170&557;\",\n" +
                "                \"signInsurance_C1_1\": \"6&365&350;\",\n" +
                "                \"policyNumber_CC1_1\": \"1&117&720;\",\n" +
                "                \"formatDate_CC1_1\": \"1&398&720;\",\n" +
                "                \"agency_CC1_1\": \"1&140&700;\",\n" +
                "                \"city_CC1_1\": \"6&480&399;\",\n" +
                "                \"day_CC1_1\": \"6&60&384;\",\n" +
                "                \"month_CC1_1\": \"6&130&384;\",\n" +
                "                \"year_CC1_1\": \"6&230&384;\",\n" +
                "\n" +
                "                \"xPlan_OP1_1\": \"1&487&435;\",\n" +
                "                \"xPlan_OP1_2\": \"1&487&435;\",\n" +
                "                \"xPlan_OP1_3\": \"1&487&435;\",\n" +
                "                \"xPlan_OP1_4\": \"1&487&435;\",\n" +
                "\n" +
                "                \"xPrima_OP1_1\": \"4&435&495;\",\n" +
                "                \"xPrima_OP1_2\": \"4&435&495;\",\n" +
                "                \"xPrima_OP1_3\": \"4&435&495;\",\n" +
                "                \"xPrima_OP1_4\": \"4&435&495;\",\n" +
                "\n" +
                "                \"xBill_OP1_1\": \"6&249&466;\",\n" +
                "                \"xPayment_OP1_1\": \"6&169&451;\",\n" +
                "                \"xPayment_OP2_1\": \"6&220&451;\"\n" +
                "            },\n" +
                "            \"PrimaMensual\":{\n" +
                "                \"sign_A1_1\": \"4&80&336;\",\n" +
                "                \"firstName_A1_1\": \"1&350&662;\",\n" +
                "                \"lastName_A1_1\": \"1&100&662;\",\n" +
                "                \"birthday_A1_1\": \"1&155&645;\",\n" +
                "                \"identification_A1_1\": \"1&395&645;\",\n" +
                "                \"email_A1_1\": \"1&140&618;\",\n" +
                "                \"numberInsurance_CC1_1\": \"1&322&815;\",\n" +
                "                \"numberInsurance_CC1_2\": \"2&322&815;\",\n" +
                "                \"numberInsurance_CC1_3\": \"3&322&815;\",\n" +
                "                \"numberInsurance_CC1_4\": \"4&322&815;\",\n" +
                "                \"valueInsurance_CC1_1\": \"1&170&557;\",\n" +
                "                \"signInsurance_C1_1\": \"4&365&336;\",\n" +
                "                \"policyNumber_CC1_1\": \"1&117&720;\",\n" +
                "                \"formatDate_CC1_1\": \"1&397&720;\",\n" +
                "                \"agency_CC1_1\": \"1&140&700;\",\n" +
                "                \"city_CC1_1\": \"4&480&402;\",\n" +
                "                \"day_CC1_1\": \"4&60&388;\",\n" +
                "                \"month_CC1_1\": \"4&130&388;\",\n" +
                "                \"year_CC1_1\": \"4&235&388;\",\n" +
                "\n" +
                "                \"xPlan_OP1_1\": \"1&265&378;\",\n" +
                "                \"xPlan_OP1_2\": \"1&380&378;\",\n" +
                "                \"xPlan_OP1_3\": \"1&490&378;\",\n" +
                "                \"xPlan_OP1_4\": \"1&490&378;\",\n" +
                "\n" +
                "                \"xPrima_OP1_1\": \"3&290&650;\",\n" +
                "                \"xPrima_OP1_2\": \"3&395&650;\",\n" +
                "                \"xPrima_OP1_3\": \"3&500&650;\",\n" +
                "                \"xPrima_OP1_4\": \"3&500&650;\",\n" +
                "\n" +
                "                \"xBill_OP1_1\": \"4&249&490;\",\n" +
                "                \"xPayment_OP1_1\": \"4&169&478;\",\n" +
                "                \"xPayment_OP2_1\": \"4&220&478;\"\n" +
                "            },\n" +
                "            \"PrimaMensualConyuge\":{\n" +
                "                \"sign_A1_1\": \"4&80&178;\",\n" +
                "                \"firstName_A1_1\": \"1&350&662;\",\n" +
                "                \"lastName_A1_1\": \"1&100&662;\",\n" +
                "                \"birthday_A1_1\": \"1&155&645;\",\n" +
                "                \"identification_A1_1\": \"1&395&645;\",\n" +
                "                \"email_A1_1\": \"1&140&618;\",\n" +
                "                \"firstName_B1_1\": \"1&350&519;\",\n" +
                "                \"lastName_B1_1\": \"1&100&519;\",\n" +
                "                \"birthday_B1_1\": \"1&155&501;\",\n" +
                "                \"identification_B1_1\": \"1&395&501;\",\n" +
                "                \"email_B1_1\": \"1&140&472;\",\n" +
                "                \"numberInsurance_CC1_1\": \"1&322&815;\",\n" +
                "                \"numberInsurance_CC1_2\": \"2&322&815;\",\n" +
                "                \"numberInsurance_CC1_3\": \"3&322&815;\",\n" +
                "                \"numberInsurance_CC1_4\": \"4&322&815;\",\n" +
                "                \"valueInsurance_CC1_1\": \"1&170&557;\",\n" +
                "                \"valueInsurance_CC1_2\": \"1&170&413;\",\n" +
                "                \"signInsurance_C1_1\": \"4&365&178;\",\n" +
                "                \"policyNumber_CC1_1\": \"1&117&720;\",\n" +
                "                \"formatDate_CC1_1\": \"1&397&720;\",\n" +
                "                \"agency_CC1_1\": \"1&140&700;\",\n" +
                "                \"city_CC1_1\": \"4&480&245;\",\n" +
                "                \"day_CC1_1\": \"4&60&232;\",\n" +
                "                \"month_CC1_1\": \"4&130&232;\",\n" +
                "                \"year_CC1_1\": \"4&230&232;\",\n" +
                "\n" +
                "                \"xPlan_OP1_1\": \"1&265&265;\",\n" +
                "                \"xPlan_OP1_2\": \"1&380&265;\",\n" +
                "                \"xPlan_OP1_3\": \"1&490&265;\",\n" +
                "                \"xPlan_OP1_4\": \"1&490&265;\",\n" +
                "\n" +
                "                \"xPrima_OP1_1\": \"3&290&533;\",\n" +
                "                \"xPrima_OP1_2\": \"3&395&533;\",\n" +
                "                \"xPrima_OP1_3\": \"3&500&533;\",\n" +
                "                \"xPrima_OP1_4\": \"3&500&533;\",\n" +
                "\n" +
                "                \"xBill_OP1_1\": \"4&249&334;\",\n" +
                "                \"xPayment_OP1_1\": \"4&169&322;\",\n" +
                "                \"xPayment_OP2_1\": \"4&220&322;\"\n" +
                "            },\n" +
                "            \"PrimaMensualConyugeDesempleo\":{\n" +
                "                \"sign_A1_1\": \"6&80&126;\",\n" +
                "                \"firstName_A1_1\": \"1&350&662;\",\n" +
                "                \"lastName_A1_1\": \"1&100&662;\",\n" +
                "                \"birthday_A1_1\": \"1&155&645;\",\n" +
                "                \"identification_A1_1\": \"1&395&645;\",\n" +
                "                \"email_A1_1\": \"1&140&618;\",\n" +
                "                \"firstName_B1_1\": \"1&350&519;\",\n" +
                "                \"lastName_B1_1\": \"1&100&519;\",\n" +
                "                \"birthday_B1_1\": \"1&155&501;\",\n" +
                "                \"identification_B1_1\": \"1&395&501;\",\n" +
                "                \"email_B1_1\": \"1&140&472;\",\n" +
                "                \"numberInsurance_CC1_1\": \"1&322&815;\",\n" +
                "                \"numberInsurance_CC1_2\": \"2&322&815;\",\n" +
                "                \"numberInsurance_CC1_3\": \"3&322&815;\",\n" +
                "                \"numberInsurance_CC1_4\": \"4&322&815;\",\n" +
                "                \"valueInsurance_CC1_1\": \"1&170&557;\",\n" +
                "                \"valueInsurance_CC1_2\": \"1&170&413;\",\n" +
                "                \"signInsurance_C1_1\": \"6&365&126;\",\n" +
                "                \"policyNumber_CC1_1\": \"1&117&720;\",\n" +
                "                \"formatDate_CC1_1\": \"1&390&720;\",\n" +
                "                \"agency_CC1_1\": \"1&140&700;\",\n" +
                "                \"city_CC1_1\": \"6&480&175;\",\n" +
                "                \"day_CC1_1\": \"6&60&160;\",\n" +
                "                \"month_CC1_1\": \"6&130&160;\",\n" +
                "                \"year_CC1_1\": \"6&235&160;\",\n" +
                "\n" +
                "                \"xPlan_OP1_1\": \"1&488&290;\",\n" +
                "                \"xPlan_OP1_2\": \"1&488&290;\",\n" +
                "                \"xPlan_OP1_3\": \"1&488&290;\",\n" +
                "                \"xPlan_OP1_4\": \"1&488&290;\",\n" +
                "\n" +
                "                \"xPrima_OP1_1\": \"4&422&284;\",\n" +
                "                \"xPrima_OP1_2\": \"4&422&284;\",\n" +
                "                \"xPrima_OP1_3\": \"4&422&284;\",\n" +
                "                \"xPrima_OP1_4\": \"4&422&284;\",\n" +
                "\n" +
                "                \"xBill_OP1_1\": \"6&249&241;\",\n" +
                "                \"xPayment_OP1_1\": \"6&169&226;\",\n" +
                "                \"xPayment_OP2_1\": \"6&220&226;\"\n" +
                "            },\n" +
                "            \"PrimaMensualDesempleo\":{\n" +
                "                \"sign_A1_1\": \"6&80&322;\",\n" +
                "                \"firstName_A1_1\": \"1&350&662;\",\n" +
                "                \"lastName_A1_1\": \"1&100&662;\",\n" +
                "                \"birthday_A1_1\": \"1&155&645;\",\n" +
                "                \"identification_A1_1\": \"1&395&645;\",\n" +
                "                \"email_A1_1\": \"1&140&618;\",\n" +
                "                \"numberInsurance_CC1_1\": \"1&322&815;\",\n" +
                "                \"numberInsurance_CC1_2\": \"2&322&815;\",\n" +
                "                \"numberInsurance_CC1_3\": \"3&322&815;\",\n" +
                "                \"numberInsurance_CC1_4\": \"4&322&815;\",\n" +
                "                \"valueInsurance_CC1_1\": \"1&170&557;\",\n" +
                "                \"signInsurance_C1_1\": \"6&365&322;\",\n" +
                "                \"policyNumber_CC1_1\": \"1&117&720;\",\n" +
                "                \"formatDate_CC1_1\": \"1&398&720;\",\n" +
                "                \"agency_CC1_1\": \"1&140&700;\",\n" +
                "                \"city_CC1_1\": \"6&480&367;\",\n" +
                "                \"day_CC1_1\": \"6&60&354;\",\n" +
                "                \"month_CC1_1\": \"6&130&354;\",\n" +
                "                \"year_CC1_1\": \"6&230&354;\",\n" +
                "\n" +
                "                \"xPlan_OP1_1\": \"1&487&430;\",\n" +
                "                \"xPlan_OP1_2\": \"1&487&430;\",\n" +
                "                \"xPlan_OP1_3\": \"1&487&430;\",\n" +
                "                \"xPlan_OP1_4\": \"1&487&430;\",\n" +
                "\n" +
                "                \"xPrima_OP1_1\": \"4&435&497;\",\n" +
                "                \"xPrima_OP1_2\": \"4&435&497;\",\n" +
                "                \"xPrima_OP1_3\": \"4&435&497;\",\n" +
                "                \"xPrima_OP1_4\": \"4&435&497;\",\n" +
                "\n" +
                "                \"xBill_OP1_1\": \"6&249&430;\",\n" +
                "                \"xPayment_OP1_1\": \"6&169&415;\",\n" +
                "                \"xPayment_OP2_1\": \"6&220&415;\"\n" +
                "            }\n" +
                "        }\n" +
                "    }\n";

    /**
     * Returns the text stored at group typeDocument, document document and key value in
     * jsonStampString. For example, ("AUTHORIZATION", "Credito", "sign_A1_1") gives "2&40&120;".
     * Each level is checked before the next is read, and a miss at any level returns "Error al
     * procesar el JSON". That string is an ordinary return value, so callers have to compare
     * against it to detect failure, and it cannot be told apart from a real hit by type alone.
     */
    public static String detDataValue(String typeDocument,String document,String value){
        // The try block covers both the parse and the three lookups. Any exception, including a
        // syntax error introduced into the constant, turns into the same error text rather than
        // propagating to the caller.
        try {
            // The whole constant is parsed again on every call; no tree is cached. The cost
            // therefore grows with the size of the table and the number of lookups. Because of
            // this, a malformed edit to jsonStampString breaks every lookup at once, not just the
            // edited entry.
            JsonNode rootNode = objectMapper.readTree(jsonStampString);

            // Top-level names are matched exactly and case-sensitively. "AUTHORIZATION" finds a
            // group, while "authorization" or " AUTHORIZATION" comes back null and takes the error
            // branch below.
            JsonNode typeDocumentNode = rootNode.get(typeDocument);
            // The isObject test guarantees that the next get runs on an object node. In the
            // current table, both top-level values are objects, so only an unknown group name
            // reaches this return.
            if (typeDocumentNode == null || !typeDocumentNode.isObject()) {
                // The same error text is returned at all four failure points. A caller cannot tell
                // a bad group, a bad document, a bad key or a parse failure apart from the result.
                return "Error al procesar el JSON";
            }

            // Document names are looked up only inside the chosen group. ("AUTHORIZATION",
            // "PrimaAnual", ...) fails here because PrimaAnual exists only under CERTIFICATE.
            JsonNode documentNode = typeDocumentNode.get(document);
            // Every document in the table is an object, so in practice this return is reached when
            // the document name is absent from the selected group.
            if (documentNode == null || !documentNode.isObject()) {
                return "Error al procesar el JSON";
            }

            // The key must exist in that particular document, since key sets vary.
            // ("AUTHORIZATION", "Credito", "sign_B1_1") returns the error text because Credito has
            // no _B1 keys, whereas CreditoConyuge does. The same applies to firstName_B1_1 under
            // PrimaAnual versus PrimaAnualConyuge.
            JsonNode dataTypeDocument = documentNode.get(value);
            // Only string leaves are accepted. Every leaf in the table is a quoted string today; a
            // value written as a JSON number or object would be rejected here rather than
            // converted to text.
            if (dataTypeDocument == null || !dataTypeDocument.isTextual()) {
                return "Error al procesar el JSON";
            }

            // The stored text is returned exactly as written, with no parsing of its parts. For
            // CERTIFICATE / PrimaMensual / city_CC1_1 the result is "4&480&402;". A caller that
            // splits on '&' gets "4", "480" and "402;", with the semicolon still attached to the
            // last piece.
            return dataTypeDocument.asText();
        }catch (Exception e){
            // The stack trace goes to standard error. The caller only receives the error text and
            // never sees the exception itself.
            e.printStackTrace();
            // The exception path uses the same text as the three lookup misses, so a broken
            // constant looks the same to callers as an unknown key.
            return "Error al procesar el JSON";
        }
    }

    /**
     * Unlike detDataValue, this method works on the JSON passed in rather than on jsonStampString,
     * and it stops one level higher. It returns the whole node at typeDocument/document as JSON
     * text. For example, passing jsonStampString with ("AUTHORIZATION", "Libreta") yields a
     * compact object string that begins {"sign_A1_1":"2&40&130;", ... with all of that document's
     * keys.
     */
    public static String extractData(String json, String typeDocument, String document) {
        // Only exceptions lead to the "{}" fallback; a path that simply does not exist is handled
        // without throwing.
        try {
            // The input is parsed fresh on each call. Text that is not valid JSON raises an
            // exception here and ends in the catch branch.
            JsonNode rootNode = objectMapper.readTree(json);
            // path is used instead of get, and path never returns null. A missing group or
            // document therefore yields a missing-node marker instead of a null, so the chained
            // call cannot fail with a NullPointerException. No type check is made, so a string,
            // number or array found at that location is serialized just as an object would be.
            JsonNode dataNode = rootNode.path(typeDocument).path(document);
            // toString writes the node back as JSON text without pretty-printing. Inner quotes
            // stay escaped as JSON requires, so the result can be handed to readTree again for a
            // further lookup.
            return dataNode.toString();
        } catch (Exception e) {
            // Errors are only printed to standard error; nothing about the cause reaches the
            // caller.
            e.printStackTrace();
            // "{}" is also what an empty object at that path would serialize to, so the caller
            // cannot distinguish a parse failure from a document that exists but has no entries.
            return "{}";
        }
    }

}

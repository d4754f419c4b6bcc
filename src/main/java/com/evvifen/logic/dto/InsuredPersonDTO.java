/*
 * Holds the insured person's fields and builds display names from them, joining the name parts and
 * skipping blank ones. toEntity and toUpdateEntity share one field mapping onto TInsuredPerson:
 * the first is for a new row, the second for an existing one.
 */
package com.evvifen.logic.dto;

import com.evvifen.logic.entity.insurance.TInsuredPerson;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Data;

/**
 * Insured person as received in the pre-sign request.
 */
@Data
public class InsuredPersonDTO {
    private String identification;
    private String firstName;
    private String middleName;
    private String lastName;
    private String secondLastName;
    private String email;
    private String phone;
    private String address;
    private String city;

    /**
     * Example: first "Ana", middle null, last " Ruiz ", second "" gives "Ana Ruiz". If every part
     * is empty, the result is an empty string, never null.
     */
    public String getFullName() {
        return join(firstName, middleName, lastName, secondLastName);
    }

    /**
     * Gives the first and middle names only, for example "Ana Maria".
     */
    public String getAllFirstNames() {
        return join(firstName, middleName);
    }

    /**
     * Gives the two last names only, joined by the same rules.
     */
    public String getAllLastNames() {
        return join(lastName, secondLastName);
    }

    /**
     * Goes through toUpdateEntity so that new and existing persons are mapped the same way; a new
     * field needs adding in one place only.
     */
    public TInsuredPerson toEntity() {
        TInsuredPerson person = new TInsuredPerson();
        toUpdateEntity(person);
        return person;
    }

    /**
     * Copies every field onto the given person, which is changed in place and returned.
     */
    public TInsuredPerson toUpdateEntity(TInsuredPerson person) {
        // Null values are copied too, so an update clears any field that the request left out.
        person.setIdentification(identification);
        person.setFirstName(firstName);
        person.setMiddleName(middleName);
        person.setLastName(lastName);
        person.setSecondLastName(secondLastName);
        person.setEmail(email);
        person.setPhone(phone);
        person.setAddress(address);
        person.setCity(city);
        return person;
    }

    /**
     * Joins the non-empty parts with single spaces.
     */
    private static String join(String... parts) {
        // Parts are trimmed before the empty check, so a part of only spaces is dropped as well.
        return Stream.of(parts).filter(Objects::nonNull).map(String::trim).filter(s -> !s.isEmpty())
                .collect(Collectors.joining(" "));
    }
}

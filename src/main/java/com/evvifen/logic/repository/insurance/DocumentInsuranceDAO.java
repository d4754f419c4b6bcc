/*
 * Selects TDocumentInsurance rows of two fixed types. AUTHORIZATION rows are matched by partner
 * flag and account type. CERTIFICATE rows are matched by partner flag, prima frequency and
 * unemployment flag.
 */
package com.evvifen.logic.repository.insurance;

import com.evvifen.logic.entity.insurance.TDocumentInsurance;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentInsuranceDAO extends JpaRepository<TDocumentInsurance, Long> {

        /**
         * LIKE with no wildcards acts as an exact match on typeDocument. A null argument matches
         * nothing, since = null is never true in SQL.
         */
        @Query("""
                SELECT tdi FROM TDocumentInsurance tdi WHERE
                tdi.typeDocument LIKE 'AUTHORIZATION' AND
                tdi.partnerActive = :partnerActive AND
                tdi.accountTypeId = :accountTypeId
            """)
        List<TDocumentInsurance> findDocumentsByAuthorization(
                        @Param("partnerActive") Boolean partnerActive,
                        @Param("accountTypeId") Long accountTypeId);

        /**
         * The primaFrequency.id path joins to the frequency, so documents with no frequency set
         * never match. An empty list means no row has that combination of flags.
         */
        @Query("""
                        SELECT tdi FROM TDocumentInsurance tdi WHERE
                        tdi.typeDocument LIKE 'CERTIFICATE' AND
                        tdi.partnerActive = :partnerActive AND
                        tdi.primaFrequency.id = :primaFrequencyId AND
                        tdi.unemploymentActive = :unemploymentActive
                    """)
        List<TDocumentInsurance> findDocumentsByCertificate(
                        @Param("partnerActive") Boolean partnerActive,
                        @Param("primaFrequencyId") Long primaFrequencyId,
                        @Param("unemploymentActive") Boolean unemploymentActive);

}

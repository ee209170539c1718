/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for an applicant record and
 * its nested OfferLetters items. offerLetters starts as an empty ArrayList, but its setter can
 * still store null.
 */
package in.oblaro.academia.common.wsentity.aim;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AIMOfferLetterModel {
    private String applicantID;
    private String nationalID;
    private List<OfferLetters> offerLetters =new ArrayList<>();


    @Data
    public static class OfferLetters{
        private String programName;
        private String fileName;
        private String fileType;
        private String base64Document;

}}

/*
 * Builds an ExtendedDocument from a Document by copying the shared fields and setting its
 * electronic, deleted and portal-note flags to false; a null input returns null. The static method
 * is called without a bean instance.
 */
package in.oblaro.academia.server.cas.util;

import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExtendedDocument;

import org.springframework.stereotype.Component;

@Component("documentMapper")
public class DocumentMapper {

    public static ExtendedDocument toExtended(Document doc) {
        if (doc == null) return null;

        ExtendedDocument extDoc = new ExtendedDocument();
        extDoc.setId(doc.getId());
        extDoc.setName(doc.getName());
        extDoc.setSubmissionDate(doc.getSubmissionDate());
        extDoc.setPath(doc.getPath());
        extDoc.setCreatedBy(doc.getCreatedBy());
        extDoc.setStatus(doc.getStatus());
        extDoc.setContent(doc.getContent());
        extDoc.setDocumentType(doc.getDocumentType());
        extDoc.setDocumentStatusCSM(doc.getDocumentStatusCSM());

        // Set defaults for ExtendedDocument fields
        extDoc.setIsElectronic(false);
        extDoc.setWhetherDeleted(false);
        extDoc.setVisibleNoteOnPortal(false);

        return extDoc;
    }
}

package in.oblaro.docgen.model.ws;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// One row of the template mapping grid.
@Getter
@Setter
public class WSDocumentTypeEntityMappingListModel {
    private Long id;
    private Long ownerId;
    private Long alId;
    private String academyLocationName;
    private Long courseId;
    private String courseName;
}

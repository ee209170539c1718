package in.oblaro.docgen.model.ws;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// A request to map a template of a document type to owners; academyLocationIds is a
// comma-separated list.
@Getter
@Setter
public class WSDocumentTypeEntityMapping {
    private Long id;
    private Long templateId;
    private Long documentTypeId;
    private Long ownerId;
    private String ownerType;
    private Boolean useDefaultTemplate;
    private Boolean whetherActive;
    private String academyLocationIds;
    private List<WSALCourseProgBatchSeat> alProgBatchSeat = new ArrayList<>();
}

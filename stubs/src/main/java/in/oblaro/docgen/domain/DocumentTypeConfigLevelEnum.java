package in.oblaro.docgen.domain;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// The kind of owner a document template is mapped to (DocumentOwnerConfiguration.ownerType).
public enum DocumentTypeConfigLevelEnum {
    ACADEMY_LOCATION_LEVEL, COURSE_LEVEL, PROGRAM_BATCH_SEAT_TYPE_LEVEL, COMMUNITY_LEVEL
}

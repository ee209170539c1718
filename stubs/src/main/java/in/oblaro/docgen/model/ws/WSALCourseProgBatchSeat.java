package in.oblaro.docgen.model.ws;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// An owner (course or programme batch seat configuration) with its academy location.
@Getter
@Setter
public class WSALCourseProgBatchSeat {
    private Long ownerId;
    private Long academyLocationId;
}

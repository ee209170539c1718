package in.oblaro.messaging.wsentity;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A static document of a message template: the academia WSDocument plus its link row id and whether the file is already in the base directory.
@Getter
@Setter
public class WSDocument extends in.oblaro.academia.common.wsentity.WSDocument {

    private Long templateConfigDocId;

    private Boolean isDoctExistsInBaseDir;
}

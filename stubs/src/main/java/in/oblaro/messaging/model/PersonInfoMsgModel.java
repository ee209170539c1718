package in.oblaro.messaging.model;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A recipient with the contact (mail or number) a message goes to.
@Getter
@Setter
public class PersonInfoMsgModel {

    private Long id;

    private String firstName;

    private String lastName;

    private String contact;
}

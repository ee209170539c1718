package org.oblaro.tally.integration;

import java.util.ArrayList;

import javax.xml.bind.annotation.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for org.oblaro.tally.integration (the Tally ERP export library, outside code that can't be had); written from its callers in 001.
@XmlAccessorType(XmlAccessType.FIELD)
@Getter
@Setter
public class RequestDesc {

    @XmlElement(name = "REPORTNAME")
    private String REPORTNAME;

    @XmlElement(name = "STATICVARIABLES")
    private StaticVariables STATICVARAIBLES;
}

package org.oblaro.tally.integration;

import java.util.ArrayList;

import javax.xml.bind.annotation.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for org.oblaro.tally.integration (the Tally ERP export library, outside code that can't be had); written from its callers in 001.
@XmlAccessorType(XmlAccessType.FIELD)
@Getter
@Setter
public class LedgerData {

    /** Tally's ledger name attribute; follows NAME. */
    @XmlAttribute(name = "NAME")
    private String nameAttribute;

    @XmlAttribute(name = "ACTION")
    private String action = "Create";

    public void setNAME(String name) {
        this.NAME = name;
        this.nameAttribute = name;
    }

    @XmlElement(name = "NAME")
    private String NAME;

    @XmlElement(name = "PARENT")
    private String PARENT;

    @XmlElement(name = "ISBILLWISEON")
    private String ISBILLWISEON;

    @XmlElement(name = "ISCOSTCENTRESON")
    private String ISCOSTCENTRESON;
}

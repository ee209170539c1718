package in.oblaro.docgen.domain;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// A kind of document (offer letter, certificate, ...) with the data providers that feed it.
@Getter
@Setter
@Entity
@Table(name = "dynamic_document_type")
public class DynamicDocumentType {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "type_code")
    private String typeCode;

    @Column(name = "name")
    private String name;

    @OneToMany(mappedBy = "dynamicDocumentType", fetch = FetchType.LAZY)
    private Set<DocumentDataProvider> documentDataProviders = new LinkedHashSet<>();
}

package in.oblaro.docgen.domain;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// Links a document type to one of its data providers.
@Getter
@Setter
@Entity
@Table(name = "document_data_provider")
public class DocumentDataProvider {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "dynamic_document_type_id")
    private DynamicDocumentType dynamicDocumentType;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "document_template_data_provider_id")
    private DocumentTemplateDataProvider documentTemplateDataProvider;
}

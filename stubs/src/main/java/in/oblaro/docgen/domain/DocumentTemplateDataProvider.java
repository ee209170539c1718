package in.oblaro.docgen.domain;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// A data provider: a native SQL query whose :named parameters are taken from the document
// request parameters; its rows reach the template under providerName.
@Getter
@Setter
@Entity
@Table(name = "document_template_data_provider")
public class DocumentTemplateDataProvider {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "provider_name")
    private String providerName;

    @Lob
    @Column(name = "provider_query")
    private String providerQuery;
}

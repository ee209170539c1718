package in.oblaro.docgen.domain;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// A document template; JasperTemplateConf and HTMLTemplateConf carry the template itself.
// crtificateComment and offerLetterDate are set per request and reach the template as parameters
// CERTIFICATE_COMMENT and OFFER_LETTER_DATE.
@Getter
@Setter
@Entity
@Table(name = "document_template_conf")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "template_type", discriminatorType = DiscriminatorType.STRING)
public abstract class DocumentTemplateConf {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "template_name")
    private String templateName;

    @Column(name = "template_code")
    private String templateCode;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "dynamic_document_type_id")
    private DynamicDocumentType documentType;

    @Column(name = "is_hindi")
    private Boolean isHindi = Boolean.FALSE;

    @Transient
    private String crtificateComment;

    @Transient
    private Date offerLetterDate;

    public Boolean getIsHindi() {
        return Boolean.TRUE.equals(isHindi);
    }
}

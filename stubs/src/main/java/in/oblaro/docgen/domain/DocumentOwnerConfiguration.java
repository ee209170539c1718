package in.oblaro.docgen.domain;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// Maps a template of a document type to an owner (academy location, course, programme batch
// seat configuration, community: ownerType names the level).
@Getter
@Setter
@Entity
@Table(name = "document_owner_configuration")
public class DocumentOwnerConfiguration {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "document_type_id")
    private DynamicDocumentType documentTypeId;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "template_id")
    private DocumentTemplateConf templateId;

    @Column(name = "owner_id")
    private Long ownerId;

    @Column(name = "owner_type")
    private String ownerType;

    @Column(name = "academy_location_id")
    private Long academyLocationId;

    @Column(name = "whether_active")
    private Boolean whetherActive = Boolean.TRUE;

    @Column(name = "use_default_template")
    private Boolean useDefaultTemplate = Boolean.FALSE;

    @OneToMany(mappedBy = "documentOwnerConfiguration", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    private Set<DocumentOwnerConfigAcademyLocation> documentOwnerConfigAcademyLocation = new LinkedHashSet<>();
}

package in.oblaro.docgen.domain;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// An academy location a DocumentOwnerConfiguration applies to.
@Getter
@Setter
@Entity
@Table(name = "document_owner_config_academy_location")
public class DocumentOwnerConfigAcademyLocation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "document_owner_configuration_id")
    private DocumentOwnerConfiguration documentOwnerConfiguration;

    @Column(name = "academy_location_id")
    private Long academyLocationId;
}

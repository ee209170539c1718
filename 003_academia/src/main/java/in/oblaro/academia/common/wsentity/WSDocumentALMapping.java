/*
 * Links a template and a document type to academy locations. It holds the locations both as an id
 * string and as a list of name-value models, and is a JAXB root with plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDocumentALMapping extends WSBaseEntity {

    private Long                 templateId;
    private Long                 documentTypeId;
    /**
     * The id string and academyLocationDTList are set separately; no method here parses the string
     * or keeps it in step with the list.
     */
    private String               academyLocationIds;
    private List<NameValueModel> academyLocationDTList;

    public String getAcademyLocationIds() {
        return academyLocationIds;
    }

    public void setAcademyLocationIds(String academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public List<NameValueModel> getAcademyLocationDTList() {
        return academyLocationDTList;
    }

    public void setAcademyLocationDTList(List<NameValueModel> academyLocationDTList) {
        this.academyLocationDTList = academyLocationDTList;
    }

    public Long getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Long documentTypeId) {
        this.documentTypeId = documentTypeId;
    }
}

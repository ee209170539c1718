package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;

import java.util.List;
import java.util.Map;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface MsgTemplateConfigDAO extends MsgGenericDAO<MsgTemplateConfig, Long> {

    MsgTemplateConfig findByCode(String code);

    MsgTemplateConfig findByName(String templateConfigName);

    /** The enabled configuration with the code; null if none. */
    MsgTemplateConfig findActiveTemplateByCode(String code);

    List<MsgTemplateConfig> findByMsgCatagoryId(Long msgCatagoryId, Boolean availableForAdhoc);

    List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(Long msgCatagoryId, Long receipientTypeId, Boolean availableForAdhoc,
            Boolean whetherEnabled);

    /** As above, with the name containing searchString. */
    List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String searchString, Long msgCatagoryId, Long receipientTypeId,
            Boolean availableForAdhoc);

    MsgRecipientType findBymsgRecipientTypeCode(String msgRecipientTypeCode);

    /** Configurations whose name contains qry. */
    List<MsgTemplateConfig> findMsgTemplateConfigName(String qry);

    List<MsgTemplateConfig> findByMsgRecipientCode(String msgRecipientCode);

    /** Enabled configurations of the recipient type, by id. */
    Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode);

    /** As above, limited to the ids given. */
    Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode, List<Long> msgTemplateIds);

    MsgTemplateConfig findMsgTemplateByReciepntCodeAndTemplateName(String msgRecipientCode, String templateName);
}

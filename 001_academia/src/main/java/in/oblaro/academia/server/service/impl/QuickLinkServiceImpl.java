/*
 * Spring service for quick links. It hands its QuickLinkDAO to GenericServiceImpl through
 * getBaseDAO and turns a portal's quick link entities into WSQuickLink transfer objects. Its reads
 * run in read-only transactions that join the caller's transaction or start a new one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSPortal;
import in.oblaro.academia.common.wsentity.WSQuickLink;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuickLinkDAO;
import in.oblaro.academia.server.entity.QuickLink;
import in.oblaro.academia.server.service.QuickLinkService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation that provides operations on QuickLink.
 *
 *
 * @see GenericService
 */
@Service("quickLinkService")
public class QuickLinkServiceImpl extends GenericServiceImpl<QuickLink> implements QuickLinkService {
  @Autowired
  private QuickLinkDAO quickLinkDAO;
  
  /**
   * Filled from the document.constant.image.dir property when the bean is created.
   */
  @Value("${document.constant.image.dir}")
  private String imageDir;

  QuickLinkServiceImpl() {

  }

  @Override
  public GenericDAO<QuickLink, Long> getBaseDAO() {
    return quickLinkDAO;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<QuickLink> findAll() {
    // Returns the DAO's entities unconverted, unlike the portal lookup below, which builds
    // transfer objects.
    return quickLinkDAO.findAll();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSQuickLink> findAllQuickLinkDataByPortalId(Long portalId) {
    // Builds one WSQuickLink per entity, in the DAO's order, and copies the portal's id, name and
    // description into a fresh WSPortal. getPortal() is read without a null check, so every
    // returned link must carry a portal.
    List<QuickLink> quickLinkList = quickLinkDAO.findAllQuickLinkDataByPortalId(portalId);
    List<WSQuickLink> wsQuickLinkList = new ArrayList<WSQuickLink>();
    for (QuickLink quickLink : quickLinkList) {
      WSQuickLink wsQuickLink = new WSQuickLink();
      WSDocument dId = new WSDocument();
      wsQuickLink.setId(quickLink.getId());
      WSPortal p = new WSPortal();
      p.setId(quickLink.getPortal().getId());
      p.setPortalDesc(quickLink.getPortal().getPortalDesc());
      p.setPortalName(quickLink.getPortal().getPortalName());
      wsQuickLink.setPortal(p);
      wsQuickLink.setLinkName(quickLink.getLinkName());
      wsQuickLink.setLinkUrl(quickLink.getLinkUrl());
      // The document, icon image and extension are set only when a document is attached; otherwise
      // they stay as a new WSQuickLink leaves them. The document id is also passed through
      // DAOUtil.encryptData.
      if (quickLink.getDocId() != null) {
        dId.setId(quickLink.getDocId().getId());
        dId.setPath(quickLink.getDocId().getPath());
        wsQuickLink.setIconImage(quickLink.getDocId().getPath());
        dId.setEncryptedDocId(DAOUtil.encryptData(quickLink.getDocId().getId()));
        wsQuickLink.setDocId(dId);
        // The extension is the text after the last dot, but only when that dot is not the first
        // character. "icons/home.png" gives index 10 and "png", while ".png" (index 0) or a name
        // with no dot (index -1) gives "".
        String fileType = "";
        int i = quickLink.getDocId().getPath().lastIndexOf('.');
        if (i > 0) {
          fileType = quickLink.getDocId().getPath().substring(i + 1);
        }
        wsQuickLink.setExtension(fileType);
      }
      wsQuickLink.setSequenceNo(quickLink.getSequenceNo());
      wsQuickLink.setWhetherActive(quickLink.getWhetherActive());
      wsQuickLinkList.add(wsQuickLink);
    }
    return wsQuickLinkList;
  }
}

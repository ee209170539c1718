/*
 * Supplies the Spring repository bean for CanvasUserMapping data access, taking all behaviour from
 * GenericDAOImpl.
 */
package in.oblaro.academia.server.canvas.dao.impl;

import in.oblaro.academia.server.canvas.dao.CanvasUserMappingDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.CanvasUserMapping;

import org.springframework.stereotype.Repository;

@Repository("canvasUserMappingDAO")
public class CanvasUserMappingDAOImpl extends GenericDAOImpl<CanvasUserMapping, Long> implements  CanvasUserMappingDAO {

    /**
     * Passes the entity class to the generic base, the only setup this class does.
     */
    public CanvasUserMappingDAOImpl() {
        super(CanvasUserMapping.class);
    }
}

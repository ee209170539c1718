/*
 * Pairs one WSAcademyLocation with a mappingFlag Boolean on top of WSBaseEntity; plain accessors
 * only, and the flag can be null as well as true or false.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseAcademyLocation extends WSBaseEntity{


    private WSAcademyLocation wsAcademyLocation;

    private Boolean mappingFlag;



    public WSAcademyLocation getWsAcademyLocation() {
        return wsAcademyLocation;
    }

    public Boolean getMappingFlag() {
        return mappingFlag;
    }

    public void setWsAcademyLocation(WSAcademyLocation wsAcademyLocation) {
        this.wsAcademyLocation = wsAcademyLocation;
    }

    public void setMappingFlag(Boolean mappingFlag) {
        this.mappingFlag = mappingFlag;
    }
}

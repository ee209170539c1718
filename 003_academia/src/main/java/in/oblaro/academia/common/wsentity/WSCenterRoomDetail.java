/*
 * Describes one room of a centre by its number, location and capacity, on top of
 * WSVersionableEntity. Unlike the classes beside it, it carries no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

public class WSCenterRoomDetail extends WSVersionableEntity {

    private String roomNo;
    private String roomLocation;
    /**
     * Boxed Integer, so null means no capacity was given.
     */
    private Integer roomCapacity;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomLocation() {
        return roomLocation;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }

    public Integer getRoomCapacity() {
        return roomCapacity;
    }

    public void setRoomCapacity(Integer roomCapacity) {
        this.roomCapacity = roomCapacity;
    }

   
}

/*
 * Parameter holder that can only be created through its nested Builder, because the constructor is
 * private. The builder sets credentials and seat data directly on the instance it owns.
 */
package unnamed;

/**
 * Seat request parameter carrier
*/
public class SeatRequest {

    public static class Builder {
        private SeatRequest request;

        public Builder() {
            // Each Builder owns one SeatRequest, and build returns that same instance, so calling
            // a with method after build still changes the returned object.
            request = new SeatRequest();
        }

        public Builder withCredentials(AccountCredentials credentials) {
            request.credentials = credentials;
            return this;
        }

        public Builder withSeatData(SeatData ecpSeatData) {
            request.seatData = ecpSeatData;
            return this;
        }

        public SeatRequest build() {
            return request;
        }
    }

    private AccountCredentials credentials;
    private SeatData seatData;
    private String seatName;

    private SeatRequest() { }

    public AccountCredentials getCredentials() {
        return credentials;
    }

    public SeatData getSeatData() {
        return seatData;
    }

    public String getSeatName() {
        return seatName;
    }
}

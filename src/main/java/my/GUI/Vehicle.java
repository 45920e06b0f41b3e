/*
 * Holds one vehicle's year, make, model, engine, a one-character SEIC value and an integer array
 * with one slot for each entry of PIDLogicPanel.PID_list. A vehicle is built either from four
 * strings or from one comma-separated line whose fields come in a fixed order. toString shows
 * year, make and model, and equals compares those three plus engine.
 */
package my.GUI;

import java.util.StringTokenizer;

public class Vehicle {

    String modelYear;
    String manufacturer;
    String model;
    String engine;
    char SEIC;
    /**
     * The length is read from PID_list when each Vehicle is created, so it stays fixed after that.
     */
    int[] supportedPIDs = new int[PIDLogicPanel.PID_list.size()];

    public Vehicle(String year, String make, String mod, String eng) {
        modelYear = year;
        manufacturer = make;
        model = mod;
        engine = eng;
        for(int i = 0; i < PIDLogicPanel.PID_list.size() - 1; i++) {
            supportedPIDs[i] = 0;
        }
        SEIC = '0';
    }

    public Vehicle(String information) {
        int tokenNum = 0;
        StringTokenizer tokens = new StringTokenizer(information, ",");
        System.out.println("Line info: " + information);
        for(int i = 0; i < PIDLogicPanel.PID_list.size(); i++) {
            supportedPIDs[i] = 0;
        }
        while(tokens.hasMoreTokens()) {
            // Each pass consumes tokens, and the counter picks which field they fill, so fields
            // are matched by position, not by label.
            switch (++tokenNum) {
                case 1:
                    modelYear = tokens.nextToken();
                    System.out.println("Stored model year: " + modelYear);
                    break;
                case 2:
                    manufacturer = tokens.nextToken();
                    System.out.println("Stored make: " + manufacturer);
                    break;
                case 3:
                    model = tokens.nextToken();
                    System.out.println("Stored model: " + model);
                    break;
                case 4:
                    engine = tokens.nextToken();
                    System.out.println("Stored engine: " + engine);
                    break;
                case 5:
                    // StringTokenizer never returns an empty token, so charAt(0) always has a
                    // character; only the first one is kept.
                    SEIC = tokens.nextToken().charAt(0);
                    System.out.println("Stored SEIC: " + SEIC);
                    break;
                case 6:
                    // Fills indices 0 to size-2 and leaves the last slot at 0. For example,
                    // "2010,Ford,Focus,2.0,Y,1,0,1" with a four-entry list gives [1,0,1,0].
                    for(int i = 0; i < PIDLogicPanel.PID_list.size() - 1; i++) {
                        if(tokens.hasMoreTokens()) {
                            String tokenVal = tokens.nextToken();
                            try {
                                supportedPIDs[i] = Integer.parseInt(tokenVal);
                            }
                            catch(NumberFormatException e) {
                                System.out.println("Failed to parse AIM.cfg value");
                                supportedPIDs[i] = 0;
                            }
                        }
                        else {
                            supportedPIDs[i] = 0;
                        }
                        System.out.println("Stored value at index " + i + ": " + supportedPIDs[i]);
                    }
                    break;
                default:
                    // skip surplus values so the loop can finish
                    tokens.nextToken();
                    break;
            }
        }
    }

    @Override
    public String toString() {
        // Engine and SEIC are left out, so two vehicles that differ only in engine print the same.
        String description = "";
        description += "Year:";
        description += modelYear;
        description += " Manufacturer:";
        description += manufacturer;
        description += " Model:";
        description += model;
        return description;
    }

    /**
     * SEIC and the supported values are not compared.
     */
    public boolean equals(Vehicle veh) {
        boolean equal = false;
        if(modelYear.equals(veh.modelYear)
            && manufacturer.equals(veh.manufacturer)
            && model.equals(veh.model)
            && engine.equals(veh.engine)
        ) {
            equal = true;
        }
        return equal;
    }
}

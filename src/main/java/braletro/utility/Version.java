package braletro.utility;

public class Version {
    //region           Constructor
    public Version(String versionData) {
        parse(versionData);
    }
    //endregion

    //region            Public Member methods
    public boolean Equals(Version value) {
        //region          If parameter is null return false.
        if (value == null) {
            return false;
        }
        //endregion

        //region          Return true if all items are equals.
        return (
                (_Major == value._Major)
                        &&
                        (_Minor == value._Minor)
                        &&
                        (_Build == value._Build)
                        &&
                        (_Revision == value._Revision)
        );
        //endregion
    }

    /**
     * 0 gives "", 1 to 3 give that many fields, and any other count gives all four, including -1
     * for absent ones ("1.2" gives "1.2.-1.-1").
     */
    public String ToString(int fieldCount) {
        String responseData = "";

        switch (fieldCount) {
            case 0:
                responseData = "";
                break;

            case 1:
                responseData = String.valueOf(_Major);
                break;

            case 2:
                responseData = String.valueOf(_Major) + "." + _Minor;
                break;

            case 3:
                responseData = String.valueOf(_Major) + "." + _Minor + "." + _Build;
                break;

            default:
                responseData = String.valueOf(_Major) + "." + _Minor + "." + _Build + "." + _Revision;
                break;
        }

        return responseData;
    }
    //endregion

    //region           Private Member methods
    private int _Major;
    private int _Minor;
    /**
     * -1 marks an absent field, so "1.2" compares lower than "1.2.0".
     */
    private int _Build = -1;
    private int _Revision = -1;

    /**
     * Empty input keeps the defaults 0.0.-1.-1. Fields past the fourth are ignored, and a
     * non-numeric field throws NumberFormatException.
     */
    private void parse(String input) {
        //region          If input is empty return.
        if (input.isEmpty()) {
            return;
        }
        //endregion

        //region  Reset current values
        _Major = 0;
        _Minor = 0;
        _Build = -1;
        _Revision = -1;
        //endregion

        //region      Split input value by . then set variables
        String[] dataArray = input.split("\\.");

        if (dataArray.length > 0) {
            _Major = Integer.parseInt(dataArray[0]);
        }

        if (dataArray.length > 1) {
            _Minor = Integer.parseInt(dataArray[1]);
        }

        if (dataArray.length > 2) {
            _Build = Integer.parseInt(dataArray[2]);
        }

        if (dataArray.length > 3) {
            _Revision = Integer.parseInt(dataArray[3]);
        }
        //endregion
    }
    /// return 1 if value higher than other
    /// return -1 if value less than other
    /// return 0 if both values are equal
    public int compareTo(Version other) {
        return compareTo(other,3);
    }

    /**
     * fieldCount is the highest field index compared: 0 compares only the major field, and 3
     * compares all four. A negative count compares nothing and returns 0.
     */
    public int compareTo(Version other, int fieldCount) {
        //region        If other is null return 1
        if (other == null) {
            // Any version ranks above null.
            return 1;
        }
        //endregion

        //region        Return the comparison of the first field that is not equal
        if (fieldCount >= 0 && _Major != other._Major) {
            // The fields already differ here, so <= behaves as <.
            return _Major <= other._Major ? -1 : 1;
        }

        if (fieldCount >= 1 && _Minor != other._Minor) {
            return _Minor <= other._Minor ? -1 : 1;
        }

        if (fieldCount >= 2 && _Build != other._Build) {
            return _Build <= other._Build ? -1 : 1;
        }

        if (fieldCount >= 3 && _Revision != other._Revision) {
            return _Revision <= other._Revision ? -1 : 1;
        }
        //endregion

        //region Both values are equal.
        return 0;
        //endregion

    }
    //endregion

}

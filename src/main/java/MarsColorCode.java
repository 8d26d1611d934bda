/**
 * Mars's colour code, like Luna's over Mars's range of heights.
 */
class MarsColorCode extends LunaColorCode {

    public MarsColorCode() {
        // Only these four fields differ from Luna's code. Heights run from -8200 to 21200 metres.
        vminmax[0] = -8200;
        vminmax[1] = 21200;
        hue0 = 0.536f;
        coeff = 35000f;
    }
}

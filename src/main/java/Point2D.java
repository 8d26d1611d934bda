/**
 * einfaches Struct
 */
class Point2D {
    /**
     * Stores both coordinates exactly as given, without any validation.
     */
    float x, y;
    Point2D( float x, float y ) {
        this.x = x;
        this.y = y;
    }
}

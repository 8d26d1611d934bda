/**
 * einfaches Struct
 */
class Point3D {
    float x, y, z;
    int rgb;
    /**
     * The doubles are narrowed to float, losing extra precision; i is stored as rgb.
     */
    Point3D( double x, double y, double z, int i ) {
        this.x = (float)x;
        this.y = (float)y;
        this.z = (float)z;
        rgb = i;
    }
    /**
     * Same narrowing, with rgb fixed at zero.
     */
    Point3D( double x, double y, double z ) { // mit rgb=0
        this.x = (float)x;
        this.y = (float)y;
        this.z = (float)z;
        rgb = 0;
    } }

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Z-buffer canvas: draws a terrain file in perspective; the arrow keys turn the view.
 */
public class CvZBuf extends JPanel {
    /**
     * Vertices. The fourth number on each file line is the vertex's packed RGB colour.
     */
    Point3D[] v = {};
    /** Polygons as vertex indices from 0; two-vertex ones are the axes. */
    int[][] f = {};
    /** Centre of the model and the eye's distance from it. */
    Point3D c;
    double d;
    /** View angles in degrees: around the z axis and in elevation. */
    double az = -60, el = 30;
    /** Composes the two eye images; null shows the plain view. */
    StereoImage stereo;
    /**
     * pix writes straight into the current image's raster.
     */
    private int[] pix;
    private float[] zb;
    private int w, h;

    CvZBuf() {
        setFocusable(true);
        setPreferredSize(new Dimension(640, 480));
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int k = e.getKeyCode();
                if (k == KeyEvent.VK_LEFT) az -= 5;
                else if (k == KeyEvent.VK_RIGHT) az += 5;
                else if (k == KeyEvent.VK_UP) el = Math.min(el + 5, 85);
                else if (k == KeyEvent.VK_DOWN) el = Math.max(el - 5, -85);
                repaint();
            }
        });
    }

    /** Reads a file as TopoScape.generate writes it; throws if it is missing or not in that format. */
    void load(String name) throws IOException {
        ArrayList<Point3D> vs = new ArrayList<>();
        ArrayList<int[]> fs = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new FileReader(name))) {
            String s;
            // The first three lines are a header and are skipped.
            for (int i = 0; i < 3; i++) r.readLine();
            // Vertex lines run up to "Faces:". A file without that line throws at its end, because
            // readLine returns null.
            while (!(s = r.readLine().trim()).equals("Faces:")) {
                String[] t = s.split("\\s+");
                // t[0], the vertex number, is not read, so vertices are taken in file order.
                vs.add(new Point3D(Double.parseDouble(t[1]), Double.parseDouble(t[2]),
                        Double.parseDouble(t[3]), Integer.parseInt(t[4])));
            }
            // Each face ends with a period, and several faces may share a line.
            while ((s = r.readLine()) != null)
                for (String p : s.split("\\."))
                    if (!p.isBlank()) {
                        String[] t = p.trim().split("\\s+");
                        int[] q = new int[t.length];
                        // numbered from 1, a minus sign only hides the edge; get checks the range
                        for (int i = 0; i < q.length; i++) vs.get(q[i] = Math.abs(Integer.parseInt(t[i])) - 1);
                        fs.add(q);
                    }
        }
        double x = 0, y = 0, z = 0, m = 0;
        for (Point3D p : vs) { x += p.x; y += p.y; z += p.z; }
        int n = vs.size();
        // An empty vertex list gives NaN for the centre.
        c = new Point3D(x / n, y / n, z / n);
        for (Point3D p : vs) m = Math.max(m, Math.hypot(Math.hypot(p.x - c.x, p.y - c.y), p.z - c.z));
        // The eye is three model radii from the centre, so every vertex is at least two radii in
        // front of it and q stays positive.
        d = 3 * m;
        // A zero-length array makes toArray allocate one of the right size.
        v = vs.toArray(v);
        f = fs.toArray(f);
        repaint();
    }

    /** Renders the model seen from azimuth ang (degrees) into a new w x h image. */
    BufferedImage render(int w, int h, double ang) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        pix = ((DataBufferInt) im.getRaster().getDataBuffer()).getData();
        // Depth is 1/distance, so the zero-filled buffer stands for infinitely far and any drawn
        // pixel replaces it.
        zb = new float[w * h];
        this.w = w;
        this.h = h;
        // s scales by the smaller side, so the model keeps its proportions in a wide or tall
        // window.
        double ca = Math.cos(Math.toRadians(ang)), sa = Math.sin(Math.toRadians(ang)),
               ce = Math.cos(Math.toRadians(el)), se = Math.sin(Math.toRadians(el)), s = 1.4 * Math.min(w, h);
        Point2D[] p = new Point2D[v.length];
        float[] z = new float[v.length];
        for (int i = 0; i < v.length; i++) {
            double x = v[i].x - c.x, y = v[i].y - c.y, u = v[i].z - c.z,
                   q = d - (x * ca + y * sa) * ce - u * se; // distance in front of the eye
            // 1/q is used as depth because it interpolates linearly across a projected triangle.
            z[i] = (float) (1 / q);
            // Screen x is the offset to the right of the view direction over distance. Screen y
            // grows downwards, hence the minus.
            p[i] = new Point2D((float) (w / 2 + s * (y * ca - x * sa) / q),
                               (float) (h / 2 - s * (u * ce - (x * ca + y * sa) * se) / q));
        }
        for (int[] q : f) {
            Point2D a = p[q[0]], b = p[q[1]];
            if (q.length == 2) {
                // n is the longer extent plus one. From (0,0) to (10,4), n = 11, giving 12 points.
                int n = (int) Math.max(Math.abs(b.x - a.x), Math.abs(b.y - a.y)) + 1;
                for (float k = 0; k <= n; k++)
                    set(a.x + (b.x - a.x) * k / n, a.y + (b.y - a.y) * k / n, z[q[0]] + (z[q[1]] - z[q[0]]) * k / n, 0xffffff);
            } else if (q.length > 2) {
                Point2D e = p[q[2]];
                Point3D v0 = v[q[0]], v1 = v[q[1]], v2 = v[q[2]];
                double ux = v1.x - v0.x, uy = v1.y - v0.y, uz = v1.z - v0.z,
                       wx = v2.x - v0.x, wy = v2.y - v0.y, wz = v2.z - v0.z,
                       nx = uy * wz - uz * wy, ny = uz * wx - ux * wz, nz = ux * wy - uy * wx,
                       // light from (-1, 1, 2), either side of the triangle
                       l = .3 + .7 * Math.abs(-nx + ny + 2 * nz) / Math.sqrt(6 * (nx * nx + ny * ny + nz * nz));
                int col = 0;
                for (int i = 0; i < 24; i += 8)
                    col |= (int) (((v0.rgb >> i & 255) + (v1.rgb >> i & 255) + (v2.rgb >> i & 255)) / 3 * l) << i;
                // This is twice the signed screen area. Dividing by it makes the weights positive
                // inside a triangle of either winding.
                float ar = (b.x - a.x) * (e.y - a.y) - (e.x - a.x) * (b.y - a.y);
                int x1 = Math.min(w - 1, (int) Math.max(a.x, Math.max(b.x, e.x))),
                    y1 = Math.min(h - 1, (int) Math.max(a.y, Math.max(b.y, e.y)));
                for (int y = Math.max(0, (int) Math.min(a.y, Math.min(b.y, e.y))); y <= y1; y++)
                    for (int x = Math.max(0, (int) Math.min(a.x, Math.min(b.x, e.x))); x <= x1; x++) {
                        // Pixel centres are tested, so a pixel is filled when its centre lies
                        // inside.
                        float px = x + .5f, py = y + .5f,
                              b0 = ((b.x - px) * (e.y - py) - (e.x - px) * (b.y - py)) / ar,
                              b1 = ((e.x - px) * (a.y - py) - (a.x - px) * (e.y - py)) / ar;
                        // With zero area the weights become infinite or NaN and fail these tests,
                        // so such a triangle is not drawn.
                        if (b0 >= 0 && b1 >= 0 && b0 + b1 <= 1)
                            set(x, y, b0 * z[q[0]] + b1 * z[q[1]] + (1 - b0 - b1) * z[q[2]], col);
                    }
            }
        }
        return im;
    }

    /** Sets pixel (x, y) to col if depth z (1/distance) is nearer than what is there. */
    private void set(float x, float y, float z, int col) {
        // The index is computed before the bounds test but used only after it passes.
        int i = (int) y * w + (int) x;
        if (x >= 0 && y >= 0 && x < w && y < h && z > zb[i]) {
            zb[i] = z;
            pix[i] = col;
        }
    }

    protected void paintComponent(Graphics g) {
        int w = getWidth(), h = getHeight();
        BufferedImage im;
        // Every paint renders anew at the panel's current size.
        if (stereo == null) im = render(w, h, az);
        else {
            // the right eye is a degree to the right (larger azimuth), the left one to the left
            stereo.setLeftImage(render(w, h, az - 1));
            // setRightImage returns the composed image that is drawn.
            im = stereo.setRightImage(render(w, h, az + 1));
        }
        g.drawImage(im, 0, 0, null);
    }
}

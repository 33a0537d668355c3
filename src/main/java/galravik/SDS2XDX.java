/*
 * Reads a value string and its uncertainty string into doubles and does uncertainty-propagating
 * arithmetic on them. setValues stores both strings and doWork parses them, scaling the
 * uncertainty by the value's decimal places. The upper and lower parts are kept apart, so
 * asymmetric uncertainties survive. add, both multiply methods and divided build a new object
 * through make. make writes the result with XDX2SDS under this object's errorLimit and reads those
 * strings back, so results carry the rounded numbers.
 */
package galravik;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nds.util.Str;

/**
 * Reads a value string and its uncertainty string (units of the value's last digit, "+a-b", or
 * a code) into numbers.
 */
public class SDS2XDX {
	/**
	 * Sign, digits, sign, digits, as in "+3-2"; doWork also requires the two signs to differ.
	 */
	private static final Pattern ASYM = Pattern.compile("([+-])([\\d.]+)([+-])([\\d.]+)");
	private String s_s = "";
	private String ds_s = "";
	private double x_d;
	private double dxu_d;
	private double dxl_d;
	private boolean hasValue;
	private int errorLimit = 25;

	public SDS2XDX() {
	}

	public SDS2XDX(String s, String ds) {
		setValues(s, ds);
	}

	public void setValues(String s, String ds) {
		this.s_s = s;
		this.ds_s = ds;
		doWork();
	}

	private void doWork() {
		x_d = 0;
		dxu_d = 0;
		dxl_d = 0;
		String s = s_s.trim();
		String ds = ds_s.trim();
		hasValue = Str.isNumeric(s);
		if (!hasValue) return;
		BigDecimal v = new BigDecimal(s);
		x_d = v.doubleValue();
		// The value's scale fixes the unit of the uncertainty: "1332.514" has scale 3, so "4"
		// means 0.004; "1.28E-4" has scale 6, so "3" means 3E-6.
		int scale = v.scale();
		// An uncertainty that is neither a number nor the asymmetric form, such as "LT", leaves
		// both parts 0.
		Matcher m = ASYM.matcher(ds);
		if (Str.isNumeric(ds)) {
			dxu_d = new BigDecimal(ds).scaleByPowerOfTen(-scale).doubleValue();
			dxl_d = dxu_d;
		} else if (m.matches() && !m.group(1).equals(m.group(3)) && Str.isNumeric(m.group(2))
				&& Str.isNumeric(m.group(4))) {
			double first = new BigDecimal(m.group(2)).scaleByPowerOfTen(-scale).doubleValue();
			double second = new BigDecimal(m.group(4)).scaleByPowerOfTen(-scale).doubleValue();
			// For "10.5" with "+3-2" the upper part is 0.3 and the lower 0.2; "-2+3" gives the
			// same.
			dxu_d = m.group(1).equals("+") ? first : second;
			dxl_d = m.group(1).equals("+") ? second : first;
		}
	}

	public double X() {
		return x_d;
	}

	public double x() {
		return x_d;
	}

	public double DX() {
		return Math.max(dxu_d, dxl_d);
	}

	public float dxf() {
		return (float) DX();
	}

	public float xUVf() {
		return (float) (x_d + dxu_d);
	}

	public float xLVf() {
		return (float) (x_d - dxl_d);
	}

	public double XS() {
		// Centre of the interval: for 10.5 +0.3 -0.2 this is 10.5 + 0.05 = 10.55, and DXS gives
		// half its width, 0.25.
		return x_d + (dxu_d - dxl_d) / 2;
	}

	public double DXS() {
		return (dxu_d + dxl_d) / 2;
	}

	public String S() {
		return s_s;
	}

	public String DS() {
		return ds_s;
	}

	public String ds() {
		return ds_s;
	}

	public void setS(String s) {
		setValues(s, ds_s);
	}

	public void setDS(String ds) {
		setValues(s_s, ds);
	}

	public void setErrorLimit(int errorLimit) {
		this.errorLimit = errorLimit;
	}

	public SDS2XDX add(SDS2XDX o) {
		// When either side has no value, the result is a copy of this one and o is ignored.
		if (!hasValue || !o.hasValue) return make(s_s, ds_s);
		return make(x_d + o.x_d, Math.hypot(dxu_d, o.dxu_d), Math.hypot(dxl_d, o.dxl_d));
	}

	public SDS2XDX multiply(float f) {
		if (!hasValue) return make(s_s, ds_s);
		// Goes through the float's decimal text, so 0.1f counts as 0.1.
		double d = Double.parseDouble(Float.toString(f));
		// a negative factor turns the upper part into the lower one
		double u = Math.abs(d) * (d < 0 ? dxl_d : dxu_d);
		double l = Math.abs(d) * (d < 0 ? dxu_d : dxl_d);
		return make(x_d * d, u, l);
	}

	// products and quotients add relative uncertainties in quadrature
	public SDS2XDX multiply(SDS2XDX o) {
		if (!hasValue || !o.hasValue) return make(s_s, ds_s);
		return make(x_d * o.x_d, Math.hypot(dxu_d * o.x_d, x_d * o.dxu_d),
				Math.hypot(dxl_d * o.x_d, x_d * o.dxl_d));
	}

	public SDS2XDX divided(SDS2XDX o) {
		if (!hasValue || !o.hasValue) return make(s_s, ds_s);
		// A zero divisor makes infinite or NaN doubles, which new BigDecimal inside XDX2SDS
		// rejects with NumberFormatException.
		double y2 = o.x_d * o.x_d;
		return make(x_d / o.x_d, Math.hypot(dxu_d / o.x_d, x_d * o.dxu_d / y2),
				Math.hypot(dxl_d / o.x_d, x_d * o.dxl_d / y2));
	}

	private SDS2XDX make(double x, double dxu, double dxl) {
		XDX2SDS x2s = new XDX2SDS(x, dxu, dxl, errorLimit);
		return make(x2s.s(), x2s.ds());
	}

	private SDS2XDX make(String s, String ds) {
		SDS2XDX r = new SDS2XDX(s, ds);
		r.setErrorLimit(errorLimit);
		return r;
	}
}

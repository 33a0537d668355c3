package galravik;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Writes a value and its uncertainty as the format's strings: the uncertainty in units of the
 * value's last digit, the value rounded to that digit.
 */
public class XDX2SDS {
	private double x_d;
	private double dxu_d;
	private double dxl_d;
	private int errorLimit = 25;
	private String s_s = "";
	private String ds_s = "";
	private String dsu_s = "";
	private String dsl_s = "";

	public XDX2SDS() {
	}

	public XDX2SDS(double x, double dxu, double dxl, int errorLimit) {
		this.errorLimit = errorLimit;
		this.x_d = x;
		this.dxu_d = dxu;
		this.dxl_d = dxl;
		doWork();
	}

	public void setValues(float x, float dx) {
		setValues(x, dx, dx);
	}

	public void setValues(float x, float dxu, float dxl) {
		// through the float's own decimal text, so 0.065f counts as 0.065
		this.x_d = Double.parseDouble(Float.toString(x));
		this.dxu_d = Double.parseDouble(Float.toString(dxu));
		this.dxl_d = Double.parseDouble(Float.toString(dxl));
		doWork();
	}

	public void setErrorLimit(int errorLimit) {
		this.errorLimit = errorLimit;
	}

	private void doWork() {
		// Fifteen digits drop the binary noise of double arithmetic.
		BigDecimal x = new BigDecimal(x_d).round(new MathContext(15));
		// six digits are plenty for an uncertainty and drop the noise of float arithmetic
		BigDecimal du = new BigDecimal(dxu_d).round(new MathContext(6));
		BigDecimal dl = new BigDecimal(dxl_d).round(new MathContext(6));
		BigDecimal big = du.max(dl);
		// A zero or negative uncertainty prints the value alone, with empty uncertainty strings.
		if (big.signum() <= 0) {
			s_s = x.stripTrailingZeros().toPlainString();
			ds_s = "";
			dsu_s = "";
			dsl_s = "";
			return;
		}
		// place (power of ten) of the last digit: two digits of the larger part while they stay
		// within the limit, else one
		BigDecimal r = big.round(new MathContext(2, RoundingMode.HALF_UP));
		// 0.023 gives place -3 and 23, which is kept; 0.026 gives 26, past 25, so it becomes 0.03
		// with place -2 and "3".
		int place = lead(r) - 1;
		if (r.scaleByPowerOfTen(-place).intValue() > errorLimit) {
			r = big.round(new MathContext(1, RoundingMode.HALF_UP));
			place = lead(r);
		}
		dsu_s = inUnits(du, place);
		dsl_s = inUnits(dl, place);
		// Unequal parts print as "+2-4".
		ds_s = dsu_s.equals(dsl_s) ? dsu_s : "+" + dsu_s + "-" + dsl_s;

		// The value is rounded at the same place, so place -3 keeps three decimals.
		BigDecimal v = x.setScale(-place, RoundingMode.HALF_UP);
		if (place <= 0) {
			s_s = v.toPlainString();
		} else {
			// 12345 with 120 has place 1, rounds to 12350 and prints "1.235E4"; a zero value
			// prints as "0E1" at place 1.
			int e = v.signum() == 0 ? place : lead(v);
			s_s = v.movePointLeft(e).setScale(e - place).toPlainString() + "E" + e;
		}
	}

	// power of ten of the leading digit
	private int lead(BigDecimal b) {
		// 0.023 has precision 2 and scale 3, which gives -2.
		return b.precision() - b.scale() - 1;
	}

	private String inUnits(BigDecimal d, int place) {
		// 0.035 at place -2 is 3.5, which rounds half up to "4".
		return d.scaleByPowerOfTen(-place).setScale(0, RoundingMode.HALF_UP).toPlainString();
	}

	public String s() {
		return s_s;
	}

	public String S() {
		return s_s;
	}

	public String ds() {
		return ds_s;
	}

	public String DS() {
		return ds_s;
	}

	public String dsu() {
		return dsu_s;
	}

	public String dsl() {
		return dsl_s;
	}
}

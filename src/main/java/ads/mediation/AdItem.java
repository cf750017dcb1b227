/*
 * Ad entry that adds a source number, title, image URL and a shown flag to the base ad.
 */
package ads.mediation;

import com.draretro.fun.model.AdBase;

public class AdItem extends AdBase {
	public int source;
	public String title;
	public String imageUrl;
	public boolean isShown = false;
}

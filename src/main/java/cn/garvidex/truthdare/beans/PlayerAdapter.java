/*
 * Backs the home screen's player grid. Each Player is shown as a named tile, colored by sex, with
 * a delete icon; while names are hidden, each tile shows a blank back face instead. getView also
 * plays a scale-fade entrance on the last tile each time the list grows. After startFlipAnimation,
 * it starts a 3D flip on each tile it draws. FlipAnimationListener and PlayerRemoveListener read
 * and write players, showNames, animatedCount and handler directly, so those fields are
 * package-visible.
 */
package cn.garvidex.truthdare.beans;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.log.Logger;
import cn.garvidex.truthdare.log.Rotate3dAnimation;
import cn.garvidex.truthdare.log.Utils;

import java.util.List;

public class PlayerAdapter extends BaseAdapter {

	private Context context;

	List players;

	/**
	 * Set by startFlipAnimation and cleared once the last position has been given its flip, so a
	 * single redraw pass flips the tiles once.
	 */
	private boolean flipping = false;
	
	boolean showNames = true;

	/**
	 * List size at which the last tile last got its entrance animation; it starts at -1 so the
	 * first tile animates, and PlayerRemoveListener sets it to the new size so a removal does not
	 * animate.
	 */
	int animatedCount;

	Handler handler;

	public PlayerAdapter(Context context, List players, GridView gridView, Handler handler) {
		this.context = context;
		this.players = players;
		animatedCount = -1;
		this.handler = handler;
	}
	
	public List getPlayers(){
		return players;
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public Object getItem(int position) {
		return players.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		RelativeLayout itemView;
		TextView nameView;
		ImageView deleteView;
	}

	private ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.player_item, null);
			holder = new ViewHolder();
			holder.itemView = (RelativeLayout) convertView.findViewById(R.id.item_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.img_delete);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// Returns the view unbound when there is nothing to show.
		if (players == null || players.size() == 0)
			return convertView;
		if (showNames) {
			Player player = (Player) players.get(position);
			holder.deleteView.setVisibility(ImageView.VISIBLE);
			holder.nameView.setVisibility(TextView.VISIBLE);
			holder.nameView.setText(player.getName());
			if (player.getSex() == 1)
				holder.itemView.setBackgroundResource(R.drawable.blue);
			else
				holder.itemView.setBackgroundResource(R.drawable.red);
			holder.deleteView.setOnClickListener(new PlayerRemoveListener(this, position));
		} else {
			holder.itemView.setBackgroundResource(R.drawable.back_male);
			holder.deleteView.setVisibility(ImageView.INVISIBLE);
			holder.nameView.setVisibility(TextView.INVISIBLE);
		}

		// Example: adding a third player makes size 3 while animatedCount is 2, so position 2
		// animates and animatedCount becomes 3; later redraws at size 3 skip it.
		if (position == players.size() - 1 && animatedCount < players.size()) {
			Logger.logInfo("PlayerAdapter", "position=" + position + ", size=" + animatedCount + ", pSize=" + players.size());
			holder.itemView.startAnimation(Utils.createScaleFadeAnimation(500L));
			animatedCount = players.size();
		}
		if (flipping) {
			// 以条目中心为轴翻转一周
			final int centerX = convertView.getWidth() / 2;
			final int centerY = convertView.getHeight() / 2;

			final Rotate3dAnimation anim = new Rotate3dAnimation(0, 360, centerX, centerY, 0, true);
			anim.setDuration(2000);

			anim.setListener(new FlipAnimationListener(this, position));

			holder.itemView.startAnimation(anim);
			if (position == players.size() - 1)
				flipping = false;
		}
		return convertView;
	}
	
	public void startFlipAnimation(){
		flipping = true;
	}
}

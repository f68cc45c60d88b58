/*
 * Fills one grid-style shopping product card from an SPayData item and wires up its taps. The
 * constructor looks up every child view once, and bind then pushes each field through the setters
 * in a fixed order: setPrice clears the price texts before setDiscountPrice refills the sale
 * price, and the group label's visibility is decided last from the item's group flags. Tapping the
 * card opens the item's landing URL, while tapping the group label hands the stored item and its
 * adapter position to the ItemClick callback. The thumbnail is loaded twice, once straight into
 * the view and once as a bitmap on a worker thread for the hover preview, with a request counter
 * guarding the second load.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;
import com.samsung.android.visionintelligence.util.HoverUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class SPayGridView extends SPayViewHolder
{
    private final String TAG = SPayGridView.class.getSimpleName();

    private Context mContext;
    private View mView;
    private SPayViewHolder.ItemClick mItemClick;
    private SPayData mItemData;

    private ImageView mIVthumbnailImage;
    private TextView mTVmerchant;
    private TextView mTVcompany;
    private TextView mTVproductName;
    private TextView mTVprice;
    private TextView mTVprice_won;
    private TextView mTVprice_discount;
    private TextView mTVdiscount_rate;
    private RelativeLayout mDiscountBar;
    private TextView mTV_DPID;
    /**
     * Counts setItemImage calls; each background download keeps the number it started with, and
     * only the one matching the latest value may set the hover image.
     */
    private int mHoverRequest;

    public SPayGridView(View view, Context context)
    {
        super(view);
        mContext = context;
        mView = view;
        mIVthumbnailImage = null;
        mTVproductName = null;
        mTVprice = null;
        mTVprice_discount = null;
        mTVprice_won = null;
        mTVdiscount_rate = null;
        mDiscountBar = null;
        mTVmerchant = null;
        mTV_DPID = null;
        // Views are looked up once here and reused on every later bind of this recycled holder.
        setViewID();
    }

    private void setViewID()
    {
        mIVthumbnailImage = (ImageView) mView.findViewById(R.id.dpcard_thumbnail_image);
        mTVproductName = mView.findViewById(R.id.dpcard_product_name);
        mTVprice = (TextView) mView.findViewById(R.id.dpcard_price);
        mTVprice_won = mView.findViewById(R.id.dpcard_price_won);
        mTVprice_discount = mView.findViewById(R.id.dpcard_price_discount);
        mTVdiscount_rate = mView.findViewById(R.id.discounts_percent);
        mDiscountBar = mView.findViewById(R.id.dpcard_discount_bar);
        mTVmerchant = mView.findViewById(R.id.dpcard_merchant);
        mTVcompany = mView.findViewById(R.id.dpcard_company);
        mTV_DPID =  mView.findViewById(R.id.dpcard_dpid);
    }

    public void bind(SPayData item , SPayViewHolder.ItemClick itemCLick)
    {
        setProduct(item.getProductName());
        // setPrice must come before setDiscountPrice because it empties mTVprice_discount; for a
        // discounted item the sale price is written next, and for isDiscounted 0 setPrice itself
        // writes the only price.
        setPrice(item.getPrice(), item.isDiscounted());
        if (item.isDiscounted() == 1)
        {
            setDiscountPrice(item.getDiscountPrice());
        }
        setDiscountRate(item.getDiscountRate());
        setCompany(item.getCompany());
        setItemImage(item.getImage());
        setMerchant(item.getMerchant());
        setList(item.getLandingUrl(), item.getMerchantId(), item.getPID(), item.getGroupPageFlag());

        // Stored before the group label gets mTouch, which reads mItemClick and mItemData only
        // when a touch ends.
        setItemClick(itemCLick, item);
        setDPIDbar(item.getDPIDnumbers());

        Log.d(TAG, "item.getSelected() : " + item.getSelected());
        // Overrides the GONE set inside setDPIDbar: the label is shown only when the item belongs
        // to a group and the list is not already a group page; otherwise it keeps its space but is
        // hidden.
        if (item.getGroupFlag() ==1 && item.getGroupPageFlag() == 0)
            mTV_DPID.setVisibility(View.VISIBLE);
        else
            mTV_DPID.setVisibility(View.INVISIBLE);

        // Styles are reapplied on every bind, after the texts are set.
        mTVproductName.setTextAppearance(R.style.TextAppearance_Lens_DefaultText);
        mTVprice.setTextAppearance(R.style.TextAppearance_Lens_SummaryText);
        mTVprice_won.setTextAppearance(R.style.TextAppearance_Lens_SummaryText);
    }

    /**
     * Inserts a comma before every third character counted from the right, except at the very
     * front: for "1234567" it inserts at index 4 to give "1234,567", then at index 1 to give
     * "1,234,567", while "123" stays unchanged. Walking from the end means an insertion never
     * shifts the characters still to be visited. Null comes back as null and an empty string
     * unchanged.
     */
    public String makePrice(String price)
    {
        if (price == null)
        {
            return price;
        }

        StringBuilder builder = new StringBuilder(price);
        int index = builder.length() - 1;
        int count = 0;

        for (; index >= 0; --index)
        {
            count++;
            if (count == 3)
            {
                if (index != 0)
                {
                    builder.insert(index, ",");
                }
                count = 0;
            }
        }
        return builder.toString();
    }

    public void setCompany(String company)
    {
        mTVcompany.setText(company);
    }

    /**
     * Builds the similar-products label from a plural resource chosen by groupNumber and swaps its
     * "%d" for the number, so 3 picks the plural form and shows "3". Zero or a negative count
     * changes nothing, and the touch listener is attached only when the count is positive.
     */
    public void setDPIDbar(int groupNumber)
    {
        Log.d(TAG, "setDPIDbar: "+ groupNumber);

        // Hidden here, but bind sets the final visibility right after this call.
        mTV_DPID.setVisibility(View.GONE);

        if (groupNumber > 0)
        {
            String str_quantity =
                    mContext.getResources().getQuantityString(R.plurals.dp_see_x_similar_products, groupNumber).replace(
                            "%d", Integer.toString(groupNumber));
            mTV_DPID.setText(str_quantity);
            mTV_DPID.setOnTouchListener(mTouch);
        }
    }

    public void setDiscountPrice(String discountPrice)
    {
        Log.d(TAG, "DiscountPrice: "+ discountPrice);

        // The won unit string is appended right after the grouped digits, so "15000" becomes
        // "15,000" followed by that unit.
        String units = mContext.getResources().getString(R.string.shopping_common_won);

        String new_discountPrice = makePrice(discountPrice);
        // A null price leaves the text empty instead of showing the unit on its own.
        mTVprice_discount.setText(new_discountPrice == null ? "" : new_discountPrice + units);
    }

    public void setDiscountRate(String discount)
    {
        // Hidden first so a recycled card does not keep an old item's rate; a non-null rate such
        // as "20" shows as "20%" and reveals the bar.
        mDiscountBar.setVisibility(View.GONE);

        Log.d(TAG, "set Discount Rate: "+ discount);

        if (discount != null)
        {
            mTVdiscount_rate.setText(discount + "%");
            mDiscountBar.setVisibility(View.VISIBLE);
        }
    }

    public void setItemClick(final SPayViewHolder.ItemClick itemCLick, SPayData item)
    {
        mItemClick = itemCLick;
        mItemData = item;
    }

    /**
     * Picasso fills the view asynchronously, showing the placeholder until the image arrives, and
     * a blocking get() on a new thread fetches the same URL as a bitmap for the hover preview.
     */
    public void setItemImage(final String url)
    {
        mIVthumbnailImage = mView.findViewById(R.id.dpcard_thumbnail_image);
        if (mIVthumbnailImage != null)
        {
            // Clears any touch listener still set on the recycled thumbnail before it is set up
            // again.
            mIVthumbnailImage.setOnTouchListener(null);
            mIVthumbnailImage.setBackgroundResource(R.drawable.rounded_square_shape_fifteen_pts);
            mIVthumbnailImage.setClipToOutline(true);
        }
        Picasso.with(mContext).load(url).placeholder(R.drawable.bg_card_none).into(mIVthumbnailImage);
        final ImageView thumbnail = mIVthumbnailImage;
        // Captures this call's number: if the holder is bound to item A and then to item B, B's
        // call raises the counter to 2 and A's late result, carrying 1, is dropped.
        final int request = ++mHoverRequest;
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    final Bitmap bitmap = Picasso.with(mContext).load(url).get();
                    // The bitmap arrives on the worker thread, so HoverUtil is run through post on
                    // the view's thread.
                    thumbnail.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (request == mHoverRequest)
                            {
                                HoverUtil.setHoverImageView(mContext, thumbnail, bitmap);
                            }
                        }
                    });
                } catch (IOException e)
                {
                    // After a failed download the card keeps its normal image and simply gets no
                    // hover preview.
                    Log.d(TAG, "hover Image IOException ");
                    return;
                }
            }
        });
        t.start();
    }

    public void setList(final String _landingUrl, final String _merchantId, final String pid, final int _groupPageFlag)
    {
        // The whole card opens the landing URL in whichever app handles ACTION_VIEW.
        mView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.d(TAG, "Recycler View onClick");

                String _url = _landingUrl;

                Log.d(TAG, "showDetailPage: " + _url);
                // Logs event 2304 on a group page and 2303 on the main list; any other flag value
                // sends no event.
                if (_groupPageFlag == 1)
                {
                    SAUtil.sendSAEventLog("2304");
                }
                else if (_groupPageFlag == 0)
                {
                    SAUtil.sendSAEventLog("2303");
                }
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(_url));
                    // NEW_TASK lets the launch work when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e)
                {
                    // Any failure, such as no app able to open the URL, is printed and the click
                    // does nothing more.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The label is always shown, and a null merchant clears the text already in the view.
     */
    public void setMerchant(String merchant)
    {
        mTVmerchant.setVisibility(View.VISIBLE);
        if (merchant != null)
        {
            mTVmerchant.setText(merchant);
        }
        else
        {
            mTVmerchant.setText("");
        }
    }

    /**
     * Resets the price texts and hides the original-price pair first. With discount 0 the regular
     * price goes through setDiscountPrice into the sale-price view, so a single price shows with
     * its unit; otherwise the grouped original price is struck through and shown with the unit
     * label, and bind fills in the sale price afterwards.
     */
    public void setPrice(String price, int discount)
    {
        mTVprice.setVisibility(View.GONE);
        mTVprice_won.setVisibility(View.GONE);
        mTVprice.setText("");
        mTVprice_won.setText("");
        mTVprice_discount.setText("");

        if (discount == 0)
        {
            setDiscountPrice(price);
        }
        else
        {
            String new_price = makePrice(price);
            mTVprice.setText(new_price);
            mTVprice.setPaintFlags(mTVprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTVprice.setVisibility(View.VISIBLE);
            mTVprice_won.setText(R.string.shopping_common_won);
            mTVprice_won.setVisibility(View.VISIBLE);
        }
    }

    public void setProduct(String productName)
    {
        mTVproductName.setText(productName);
    }

    /**
     * Acts only when the finger lifts: a touch on the group label calls onItemGroupCLick and logs
     * event 2311, and any other view calls onItemCLick, both with the stored item and the holder's
     * current adapter position. Nothing happens if no callback has been stored.
     */
    public View.OnTouchListener mTouch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            final int action = event.getAction();

            // ACTION_MASK drops the pointer-index bits so that multi-touch actions still match.
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "onTouch Up");
                    if (mItemClick != null)
                    {
                        if (v.getId() == R.id.dpcard_dpid)
                        {
                            Log.d(TAG, "dpid: Touch Up");
                            mItemClick.onItemGroupCLick(mItemData, getAdapterPosition());
                            SAUtil.sendSAEventLog("2311");
                        }
                        else
                        {
                            Log.d(TAG, "wish: onTouch Up");
                            mItemClick.onItemCLick(mItemData, getAdapterPosition());
                        }

                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "onTouch Down");
                    break;

                default:
                    break;
            }
            // Returning true consumes every event, so a tap on the label stays here and does not
            // reach the card's click listener that opens the landing URL.
            return true;
        }
    };
}

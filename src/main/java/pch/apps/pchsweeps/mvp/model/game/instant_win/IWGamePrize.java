/*
 * Models an instant-win prize: the shared prize fields go up to GamePrize's constructor, and this
 * subclass adds only a public array of image URLs, which IWGamePrizeDeserializer fills through the
 * full constructor.
 */
package pch.apps.pchsweeps.mvp.model.game.instant_win;

import java.util.List;

import pch.apps.pchsweeps.mvp.model.game.GamePrize;
import pch.apps.pchsweeps.mvp.model.game.PrizeType;

public class IWGamePrize extends GamePrize {

    // public attributes

    public String[] imageUrl;

    // constructors

    public IWGamePrize(String id,
                       String description,
                       List rules,
                       String type,
                       String value,
                       PrizeType prizeType,
                       String dollarValue,
                       List terms,
                       List tags,
                       String winningDate,
                       String[] imageUrl) {

        super(id, description, rules, type, value, prizeType, dollarValue, terms, tags, winningDate);

        this.imageUrl = imageUrl;
    }

    /**
     * Leaves imageUrl null, unlike the deserializer path, which always supplies an array.
     */
    public IWGamePrize(){
        super();
    }
}
